#!/usr/bin/env bash
# Android resources and AARs for a plain-Maven build; run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied every AAR of the graph to target/aar/<scope>/*.aar.
#  1. unzips each AAR; its classes.jar (+ libs/*.jar) goes into target/classes (compile, provided,
#     runtime scope) or target/test-classes (test scope): that is how AAR classes reach the class path
#  2. aapt (v1) links app res + every non-test AAR's res -> target/resources.ap_ and the app's R.java;
#     each library package gets an R.java holding the symbols its R.txt lists, with the app's ids
#  3. writes com/android/tools/test_config.properties, which points Robolectric at the above
# Usage: android-res.sh <basedir> <builddir> <app-package> [android-all.jar]
set -euo pipefail
base=$1 out=$2 pkg=$3 android_all=${4:-}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip perl; do command -v $t >/dev/null || { echo "android-res.sh: $t missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }; done
[ -f "$fw" ] || { echo "android-res.sh: $fw missing (apt-get install android-framework-res)" >&2; exit 1; }

res_args=() libs=()
mkdir -p "$out/classes" "$out/test-classes"
shopt -s nullglob
for aar in "$out"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d=$out/aar/unpacked/$scope/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$dest"; done
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ]; then
    res_args+=(-S "$d/res")
    # aapt v1 (Android 10) rejects three things aapt2-built AARs contain:
    # <id name="x"/>, a format on a redeclared android: attr, and @id/x before its @+id/x in a layout
    find "$d/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
  fi
  # library code uses <its package>.R; skip a package whose R.java the project keeps in src/main/java
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$pkg" ] && [ ! -f "$base/src/main/java/${p//.//}/R.java" ]; then
      libs+=("$p=$d/R.txt")
    fi
  fi
done
rm -rf "$out"/{classes,test-classes}/{module-info.class,META-INF/versions,META-INF/MANIFEST.MF}

# framework-res.apk is API 29. Attributes added in API 30-35 (android:lStar in androidx.core >= 1.7, ...)
# go into a small extra package "android" (aapt -x gives it id 0x01) at their real ids, read from
# android-all's android.R$attr, and are linked as a second -I.
includes=(-I "$fw")
if [ -n "$android_all" ]; then
  ext=$out/aar/android-ext; rm -rf "$ext"; mkdir -p "$ext/res/values"
  aapt dump resources "$fw" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$ext/known.txt"
  "${JAVA_HOME:+$JAVA_HOME/bin/}javap" -constants -cp "$android_all" 'android.R$attr' |
    sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' | sort -k1,1 | join -v1 - "$ext/known.txt" > "$ext/new.txt"
  { echo '<resources>'
    awk '{ printf "<attr name=\"%s\"/><public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $1, $2 }' "$ext/new.txt"
    echo '</resources>'; } > "$ext/res/values/attrs.xml"
  echo '<manifest package="android"/>' > "$ext/AndroidManifest.xml"
  aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$ext.apk"
  includes+=(-I "$ext.apk")
fi

gen=$out/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# app res first: on a clash the first -S wins; --auto-add-overlay lets later -S add new resources;
# the tool module com.ly.tool shares the app's resources and gets its own R
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version 34 \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages com.ly.tool \
  "${includes[@]}" -J "$gen" --output-text-symbols "$out/aar" -F "$out/resources.ap_" \
  2> >(grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' >&2)

# one R.java per library package, only the symbols its R.txt lists (aapt's --extra-packages would
# write all ~3,500 symbols into each of ~30 packages: 50 MB of source, +10 s of javac)
for lib in "${libs[@]}"; do
  p=${lib%%=*}; f=$gen/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3
      if (!(k in val) || seen[k]++) next
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$out/aar/R.txt" "${lib#*=}" > "$f"
done

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
EOF
