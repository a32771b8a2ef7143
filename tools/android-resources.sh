#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR the project depends on (transitively, all scopes) into target/aar-files/.
#  0. unzips each AAR into target/aar/<name>/;
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, so that kotlinc, javac
#     and surefire all see them (the output directory is on every class path Maven builds);
#  2. runs aapt (v1, Debian package "aapt") over the app's res/ plus every AAR's res/ and writes
#     R.java for the app package and for every library package (--extra-packages), and the
#     resource apk that Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-resources.sh: needs Debian packages aapt and android-framework-res" >&2
  echo "  (apt-get update && apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi

T=target
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p "$T/classes" "$T/generated-sources/r"

rm -rf "$T/aar"; mkdir -p "$T/aar"
for f in "$T"/aar-files/*.aar; do
  unzip -qo "$f" -d "$T/aar/$(basename "$f" .aar)" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true
done

# aapt2-only syntax in AAR values files that aapt v1 rejects:
#  <id name="x"/>                         -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/>  -> <attr name="android:x"/>  (format on a framework attr)
#  <dimen name="x">30%</dimen>            -> <item name="x" type="dimen" format="fraction">30%</item>
find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
# Resource directories for API 30+ (values-v31, drawable-v31, ...) reference framework resources that the
# API-29 framework-res lacks (@android:color/system_accent1_* in material >= 1.5): drop them.
find "$T/aar" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regextype posix-extended \
  -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
# Framework attributes newer than the API-29 framework-res (androidx.core >= 1.7 uses android:lStar).
# In a styleable, <attr name="android:X"/> becomes a local stand-in attr named android_X: R still gets the
# field <Styleable>_android_X that library code reads, and it is never set. Uses as an XML attribute are dropped.
NEWER_ANDROID_ATTRS="lStar"
for a in $NEWER_ANDROID_ATTRS; do
  find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"float|integer|dimension|reference|color|boolean|string\"/>#g"
  find "$T/aar" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e "s#[[:space:]]android:$a=\"[^\"]*\"##g"
done
# aapt v1 wants "@+id/x" wherever an id is first used (forward references, aapt2 accepts "@id/x")
find "$T/aar" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

res_args=()
packages=()
for d in "$T"/aar/*/; do
  d=${d%/}
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d "$T/classes"
  fi
  for j in "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # R.java only for library packages whose classes reference their own R class (each R.java holds
  # every resource of the app, ~2.5 MB of source: writing it for all ~50 packages doubles compile time)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -f "$d/classes.jar" ] \
     && unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -ac "${pkg//.//}/R\\$" >/dev/null; then  # -c reads all input: -q would end the pipe early and pipefail would see SIGPIPE
    packages+=("$pkg")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"/*
assets_args=()
[ -d src/main/assets ] && assets_args=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

echo "android-resources.sh: R.java for $APP_PACKAGE and $(echo "$extra" | tr ':' '\n' | wc -l) library packages; $T/resources.ap_ written"
