#!/bin/sh
# Unpacks the AARs that Maven copied into target/aars, puts their classes into target/classes,
# compiles the app's resources with theirs through Debian's aapt (R classes for the app's and
# each library's package), tells Robolectric where they are, and remaps the Kotlin synthetic
# plugin (built for the embeddable compiler) onto the plain compiler's package names.
set -e
TARGET=$1; BASE=$2; FRAMEWORK=$3
AARS=$TARGET/aars
mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r"
SRES=""; PKGS=""
for aar in "$AARS"/*.aar; do
  dir="${aar%.aar}"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$TARGET/classes" -x 'META-INF/*' 2>/dev/null
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$TARGET/classes" 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$TARGET/classes" -x 'META-INF/*' 2>/dev/null; done
  if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" (name="android:)#<attr \1#' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*") format="[^"]*"#\1#' {} +
    find "$dir/res" -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    SRES="$SRES -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done
ASSETS=""; [ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
APP_PKGS="co.gallerel.home:co.gallerel.design:co.gallerel.mood:co.gallerel.onboarding"
# aapt v1 knows no res/navigation: the graphs are compiled as xml resources (NavInflater reads any
# XML resource), and each R class gets a navigation class holding their ids.
RES="$BASE/src/main/res"
if [ -d "$RES/navigation" ]; then
  RES="$TARGET/res-app" && rm -rf "$RES" && cp -r "$BASE/src/main/res" "$RES"
  mkdir -p "$RES/xml" && mv "$RES"/navigation/*.xml "$RES/xml/" && rmdir "$RES/navigation"
fi
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$RES" $SRES $ASSETS -I "$FRAMEWORK" \
  -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_" --extra-packages "$APP_PKGS$PKGS"
if [ -d "$BASE/src/main/res/navigation" ]; then
  for rclass in $(find "$TARGET/generated-sources/r" -name R.java); do
    NAV=""
    for graph in "$BASE"/src/main/res/navigation/*.xml; do
      NAV="$NAV$(sed -n "/class xml {/,/}/p" "$rclass" | grep -m1 "int $(basename "$graph" .xml)=")\\n"
    done
    sed -i "s#^public final class R {#&\\n    public static final class navigation {\\n$NAV    }#" "$rclass"
  done
fi
mkdir -p "$TARGET/classes/com/android/tools"
cat > "$TARGET/classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=co.gallerel.tangerine
P
cd "$TARGET/tools" && java -cp "asm.jar:asm-commons.jar" "$BASE/build/RemapPlugin.java" \
  kotlin-android-extensions.jar android-extensions-plugin.jar
