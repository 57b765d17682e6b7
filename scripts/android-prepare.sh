#!/usr/bin/env bash
# Prepares Android bits for a plain Maven build (called by maven-antrun-plugin in generate-sources).
#  1. puts classes.jar (+ libs/*.jar) of every unpacked AAR on the classpath by unzipping it into
#     target/classes (compile/runtime AARs) or target/test-classes (test-only AARs);
#  2. runs Debian's aapt (v1) over src/main/res + every AAR's res/ (and assets/) -> R.java for the app
#     package and every library package, plus the binary resource APK that Robolectric loads
#     (target/resources.ap_, named in com/android/tools/test_config.properties).
# Usage: android-prepare.sh <basedir> <build-dir> <app-package>
set -euo pipefail
BASEDIR=${1:?basedir}; BUILD=${2:?build dir}; APP_PKG=${3:?app package}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

manifest_pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

# target/aar-files/{main,test}/*.aar were copied there by maven-dependency-plugin:copy-dependencies
# (unpack-dependencies cannot open .aar: "No such archiver: 'aar'").
explode() {          # $1 = dir of .aar files, $2 = dir to unpack them into (one sub-dir each)
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    unzip -qo "$f" -d "$2/$(basename "$f" .aar)"
  done
  # aapt v1 predates the <id name="x"/> shorthand that AGP/aapt2-built AARs use in values*.xml
  # ("Found tag id where item is expected"): rewrite it to <item type="id" name="x"/>.
  find "$2" -path '*/res/values*' -name '*.xml' -exec \
    sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  # core 1.9.0 declares android:lStar (API 31), which the API-29 framework lacks: rename that one
  # attribute, so R still gets ColorStateListItem_android_lStar and core's code still links.
  find "$2" -path '*/res/values*' -name '*.xml' -exec \
    sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
}
explode "$BUILD/aar-files/main" "$BUILD/aars"
explode "$BUILD/aar-files/test" "$BUILD/test-aars"

unpack_classes() {   # $1 = dir holding unpacked AARs, $2 = classes output dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*; do
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
  return 0
}
unpack_classes "$BUILD/aars" "$BUILD/classes"
unpack_classes "$BUILD/test-aars" "$BUILD/test-classes"

RES_ARGS=(-S "$BASEDIR/src/main/res")      # app first: the first -S wins on conflicts
ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")
PKGS=()
for aar in "$BUILD"/aars/*; do
  [ -d "$aar" ] || continue
  pkg=$(manifest_pkg "$aar/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then RES_ARGS+=(-S "$aar/res"); fi
  if [ -d "$aar/assets" ]; then ASSET_ARGS+=(-A "$aar/assets"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

GEN="$BUILD/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" \
  -F "$BUILD/resources.ap_"
