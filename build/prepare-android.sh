#!/bin/sh
# Unpacks the AARs that Maven copied into target/aars, puts their classes into target/classes,
# compiles the app's resources with theirs through Debian's aapt (R classes for the app's and
# each library's package), tells Robolectric where they are, and remaps the Kotlin synthetic
# plugin (built for the embeddable compiler) onto the plain compiler's package names.
set -e
T=$1; BASE=$2; FRAMEWORK=$3
AARS=$T/aars
mkdir -p "$T/classes" "$T/generated-sources/r"
SRES=""; PKGS=""
for aar in "$AARS"/*.aar; do
  d="${aar%.aar}"
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null; done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" (name="android:)#<attr \1#' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*") format="[^"]*"#\1#' {} +
    find "$d/res" -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    SRES="$SRES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
ASSETS=""; [ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
APP_PKGS="co.gallerel.home:co.gallerel.design:co.gallerel.mood:co.gallerel.onboarding"
# aapt v1 knows no res/navigation: the graphs are compiled as xml resources (NavInflater reads any
# XML resource), and each R class gets a navigation class holding their ids.
RES="$BASE/src/main/res"
if [ -d "$RES/navigation" ]; then
  RES="$T/res-app" && rm -rf "$RES" && cp -r "$BASE/src/main/res" "$RES"
  mkdir -p "$RES/xml" && mv "$RES"/navigation/*.xml "$RES/xml/" && rmdir "$RES/navigation"
fi
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$RES" $SRES $ASSETS -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$APP_PKGS$PKGS"
if [ -d "$BASE/src/main/res/navigation" ]; then
  for r in $(find "$T/generated-sources/r" -name R.java); do
    NAV=""
    for f in "$BASE"/src/main/res/navigation/*.xml; do
      NAV="$NAV$(sed -n "/class xml {/,/}/p" "$r" | grep -m1 "int $(basename "$f" .xml)=")\\n"
    done
    sed -i "s#^public final class R {#&\\n    public static final class navigation {\\n$NAV    }#" "$r"
  done
fi
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=co.gallerel.tangerine
P
cd "$T/tools" && java -cp "asm.jar:asm-commons.jar" "$BASE/build/RemapPlugin.java" \
  kotlin-android-extensions.jar android-extensions-plugin.jar
