#!/usr/bin/env bash
# Unzips each AAR that copy-dependencies left in $1/aar-files into $1/aar/<name>, and its
# classes.jar (and libs/*.jar) into $1/classes.
set -e
target=$1
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$f" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -qo "$jar" -d "$target/classes"
    fi
  done
done
rm -rf "$target/classes/META-INF"
exit 0
