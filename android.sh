#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the AARs that Maven copied to target/aar-files,
# makes R.java and target/resources.ap_ with Debian's aapt, puts the AARs' classes on the class paths
# and writes the file that tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar/main $T/aar/test $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

for scope in main test; do
  for f in $T/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    [ $scope = test ] && [ -e "$T/aar-files/main/$(basename "$f")" ] && continue
    unzip -q -o "$f" -d "$T/aar/$scope/$(basename "$f" .aar)"
  done
done

# aapt v1 cannot read three forms used in these AARs
find $T/aar/main -path '*/res/values*/*.xml' -exec perl -0pi -e \
  's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr)\s+format="[^"]*"(\s+name="android:)/$1$2/g' {} +
find $T/aar/main -path '*/res/*/*.xml' ! -path '*/res/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +

res=(-S src/main/res)
pkgs=()
for d in $T/aar/main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I $FRAMEWORK --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_

for scope in main test; do
  out=$T/classes
  [ $scope = test ] && out=$T/test-classes
  for jar in $T/aar/$scope/*/classes.jar $T/aar/$scope/*/libs/*.jar; do
    [ -e "$jar" ] || continue
    unzip -q -o "$jar" -x 'META-INF/*' -d $out
  done
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zalveren
EOF
