#!/usr/bin/env bash
# Runs the build in a private copy of the tree, so that several people can build at once:
#   build/sandbox.sh NAME [maven args...]     (default args: test)
# Copies the working tree to /tmp/sandbox-NAME (keeping that copy's target folders), computes
# which files compile there (build/fixpoint.py), then runs Maven with the given arguments, e.g.
#   build/sandbox.sh net test -Dtest=JsonCallbackTest
set -e
name=$1; shift || true
src=$(cd "$(dirname "$0")/.." && pwd)
dst=/tmp/sandbox-$name
mkdir -p "$dst"
rsync -a --delete --exclude target/ --exclude .git/ "$src"/ "$dst"/
cd "$dst"
mvn -q -B -o compile >/dev/null 2>&1 || true
python3 build/fixpoint.py --out "$dst/fixpoint-out"
mvn -B -o -ntp "${@:-test}"
