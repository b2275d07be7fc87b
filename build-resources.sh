#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to <build dir>/aar and links the app's resources
# with Debian's aapt: R classes go to <build dir>/generated-sources/r, the resource table to
# <build dir>/resources.ap_ (read by Robolectric through test_config.properties).
# Usage: build-resources.sh [build dir, default target]
set -euo pipefail
cd "$(dirname "$0")"
target=${1:-target}
unpacked=$target/aar-unpacked
mkdir -p $target/classes $target/test-classes $target/generated-sources/r "$unpacked"

res_args=()
packages=()
for aar in $target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  # monitor and espresso-idling-resource come with Robolectric: their classes belong to the tests.
  test_only=false
  case "$name" in monitor|espresso-idling-resource) test_only=true ;; esac
  classes_out=$target/classes
  $test_only && classes_out=$target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes_out"
  done
  if [ -d "$dir/res" ] && ! $test_only; then
    # Debian's aapt does not know the <id> element.
    for values in "$dir"/res/values*/values*.xml; do
      [ -f "$values" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$values"
    done
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J $target/generated-sources/r -F $target/resources.ap_
