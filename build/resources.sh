#!/usr/bin/env bash
# Unpacks the aars that the pom copies (their classes into target/classes) and links src/main/res with the res/ of the unpacked aars (Debian's aapt, framework-res API 29): writes the
# R classes of the app and of each library package, the resource package that Robolectric loads, and
# com/android/tools/test_config.properties that points Robolectric at them. Run by the pom.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; OUT=$T/res-build; FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$OUT"; mkdir -p "$OUT/res" "$OUT/r" "$OUT/generated/raw"
for file in "$T"/aars/*.aar; do
  dir="${file%.aar}"
  [ "$dir/.unpacked" -nt "$file" ] && continue
  rm -rf "$dir"; unzip -qo "$file" -d "$dir"
  unzip -qo "$dir/classes.jar" -d "$T/classes" || [ $? = 1 ]  # 1: a warning, such as an empty jar
  touch "$dir/.unpacked"
done
sources=(-S src/main/res -S "$OUT/generated"); packages=()
if [ -d src/main/web ]; then (cd src/main/web && zip -qr -X "../../../$OUT/generated/raw/server.zip" .); fi
for aar in "$T"/aars/*/; do
  name=$(basename "$aar")
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  cp -r "$aar/res" "$OUT/res/$name"
  # Debian's aapt takes no <id name="x"/> in values files.
  { grep -rl '<id name=' "$OUT/res/$name" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  sources+=(-S "$OUT/res/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${sources[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$OUT/r" -F "$OUT/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$OUT/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lannerix.app.airexchange
PROPS
