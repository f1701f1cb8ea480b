#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# Inputs : target/aar-main.classpath, target/aar-test.classpath (written by dependency:build-classpath)
# Outputs: target/aar-classes/**        <- classes.jar (+ libs/*.jar) of every main-scope AAR (kotlinc reads this)
#          target/classes/**            <- copy of the same classes (javac + surefire read this)
#          target/aar-test-classes/**   <- classes.jar of test-only AARs (robolectric's androidx.test AARs)
#          target/generated-sources/r   <- R.java for the app package + every AAR package (aapt --extra-packages)
#          target/resources.ap_         <- aapt-compiled resources + binary manifest (for Robolectric)
#          target/test-classes/com/android/tools/test_config.properties
#          target/kotlin-plugins/kotlin-android-extensions-unshaded.jar
set -euo pipefail
BASE=$1
OUT=$2
JAVA=${3:-${JAVA_HOME:-/usr}}/bin/java
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-tai.mengzhu.circle}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

UNPACK=$OUT/aar-unpacked
GEN=$OUT/generated-sources/r
rm -rf "$UNPACK" "$GEN" "$OUT/aar-classes" "$OUT/aar-test-classes"
mkdir -p "$UNPACK" "$GEN" "$OUT/classes" "$OUT/aar-classes" "$OUT/aar-test-classes" "$OUT/test-classes/com/android/tools"

read_cp() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN_AARS < <(read_cp "$OUT/aar-main.classpath")
mapfile -t ALL_AARS < <(read_cp "$OUT/aar-test.classpath")

extract_classes() { # $1=aar dir, $2=dest
  if [ -f "$1/classes.jar" ]; then unzip -qo "$1/classes.jar" -d "$2"; fi
  if [ -d "$1/libs" ]; then for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; fi
  return 0
}

RES_ARGS=(-S "$RES")
PKGS=("$APP_EXTRA_PACKAGES")
for aar in "${MAIN_AARS[@]}"; do
  name=$(basename "$aar" .aar)
  d=$UNPACK/$name
  unzip -qo "$aar" -d "$d"
  extract_classes "$d" "$OUT/aar-classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 (10.0.0) compatibility rewrites, all semantically neutral:
    #  1. <id name="x"/> (values) -> <item type="id" name="x"/>        (lifecycle/savedstate 2.3+/1.1+)
    #  2. format="..." on android: attrs inside declare-styleable dropped (constraintlayout 2.x)
    #  3. forward "@id/x" references in non-values XML -> "@+id/x"     (material 1.4.0 layouts)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
done

# kotlinc 1.7.21 cannot resolve *nested* classes (e.g. TaskStackBuilder.SupportParentable) from a
# classpath directory that is also its -d output dir, so Kotlin gets target/aar-classes (see pom),
# while javac/surefire simply find the same classes in target/classes.
cp -a "$OUT/aar-classes/." "$OUT/classes/"

# test-only AARs (e.g. androidx.test:monitor from robolectric): classes only, separate dir
for aar in "${ALL_AARS[@]}"; do
  skip=0; for m in "${MAIN_AARS[@]}"; do [ "$m" = "$aar" ] && skip=1 && break; done
  [ $skip = 1 ] && continue
  d=$UNPACK/test-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  extract_classes "$d" "$OUT/aar-test-classes"
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSET_ARGS=(); [ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"

# aapt's R.java files are ~85% javadoc (136 MB for 47 packages here); strip comment-only lines
# so javac/kotlinc parse ~23 MB instead (javac step measured 28 s -> 12 s).
find "$GEN" -name R.java -print0 | while IFS= read -r -d '' f; do
  awk '{ if (c) { if (index($0, "*/")) c = 0; next }
         if ($0 ~ /^[[:space:]]*\/\*/) { if (!index($0, "*/")) c = 1; next }
         if ($0 ~ /^[[:space:]]*$/) next; print }' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
done

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$([ -d "$ASSETS" ] && echo "$ASSETS" || true)
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
P
# kotlin-android-extensions is compiled against the *shaded* compiler (kotlin-compiler-embeddable);
# kotlin-maven-plugin runs the unshaded kotlin-compiler -> relocate the IntelliJ packages back.
KP=$OUT/kotlin-plugins
echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$KP/unshade.rules"
"$JAVA" -cp "$KP/jarjar/*" org.pantsbuild.jarjar.Main process "$KP/unshade.rules" \
  "$(ls "$KP"/kotlin-android-extensions-[0-9]*.jar | head -1)" "$KP/kotlin-android-extensions-unshaded.jar"

echo "build-res: ${#MAIN_AARS[@]} main AARs, $(( ${#ALL_AARS[@]} - ${#MAIN_AARS[@]} )) test-only AARs, R for $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra packages"
