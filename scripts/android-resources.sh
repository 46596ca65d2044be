#!/usr/bin/env bash
# Run by Maven at generate-sources: puts each AAR's classes on the class path, compiles the
# libraries' and the app's resources with Debian's aapt2, links them against the framework
# resources into target/resources.ap_, generates R for the app and the libraries, and writes
# Robolectric's test_config.properties so tests and the start use those binary resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/flat $T/aar-res $T/generated-sources/r

# classes.jar of each AAR: app AARs into target/classes, test-only ones into target/test-classes
unpack_classes() {
  local dir=$1 out=$2
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    local stamp=$T/aar-res/$(basename "$aar" .aar).$(basename "$out").stamp
    [ "$stamp" -nt "$aar" ] && continue
    rm -rf $T/aar-tmp && mkdir -p $T/aar-tmp
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d $T/aar-tmp 2>/dev/null || true
    for jar in $T/aar-tmp/classes.jar $T/aar-tmp/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || true
    done
    touch "$stamp"
  done
}
unpack_classes $T/aar $T/classes
unpack_classes $T/test-aar $T/test-classes

# each AAR's res/ compiled to a flat zip, and its package for R
LIBS=()
PACKAGES=(com.p2p com.quavidex.baselibrary com.sahooz.library.countrypicker)
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ "$T/flat/$name.zip" -nt "$aar" ] || aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    LIBS+=(-R "$T/flat/$name.zip")
  fi
done

# the app's own resources, always compiled anew
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | grep -vx com.quavidex.cvideo2 | sort -u | paste -sd: -)
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${LIBS[@]}" $T/flat/app.zip \
  --java $T/generated-sources/r --extra-packages "$EXTRA" "${ASSETS[@]}" 2>&1 \
  | grep -v 'warn:' || true
[ -f $T/resources.ap_ ] || { echo "aapt2 link failed" >&2; exit 1; }

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quavidex.cvideo2
PROPS
