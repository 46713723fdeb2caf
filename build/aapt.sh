#!/usr/bin/env bash
# Generates the R classes (com.sylefen.manager_jinka.R and one per AAR package) and the compiled
# resources that Robolectric loads (app/target/resources.ap_), with Debian's aapt against
# Debian's framework-res.apk. Installs those two packages where they are missing.
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  (apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res) >/dev/null
fi
out=$root/app/target
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
args=()
packages=()
for dir in "$root"/libs/target/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -A "$root/src/main/assets" \
  -I "$framework" --extra-packages "$extra" \
  -J "$gen" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
PROPS
