#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (androidx.test's
# to target/test-classes), their resources are compiled with Debian's aapt2 and linked with src/main/res
# into target/resources.ap_ and the R classes; Robolectric finds the linked resources through
# com/android/tools/test_config.properties.
set -euo pipefail
target=$1 gen=$2
top=$(cd "$(dirname "$0")/.." && pwd)
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar-work
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
packages=() links=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar) && dir=$work/$name
  unzip -qo "$aar" -d "$dir"
  classes=$target/classes
  case $name in monitor-*) classes=$target/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    "$aapt2" compile --dir "$dir/res" -o "$dir/res.zip"
    links+=(-R "$dir/res.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
"$aapt2" compile --dir "$top/src/main/res" -o "$work/app.zip"
"$aapt2" link -o "$target/resources.ap_" -I "$framework" --manifest "$top/src/main/AndroidManifest.xml" \
  --java "$gen" --auto-add-overlay "${links[@]}" -R "$work/app.zip" -A "$top/src/main/assets" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_custom_package=com.ralvalor.metronome\n' "$target/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
