#!/bin/bash
# Android steps of the Maven build, run by exec-maven-plugin at generate-sources,
# after maven-dependency-plugin has copied the AAR files to target/aar/{main,test}:
#  1. unpack every AAR and extract its classes.jar (and libs/*.jar) into target/classes
#     (compile-scope AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor),
#     the one place both javac and surefire already have on their class path;
#  2. compile the app's res/ plus every AAR's res/ with aapt v1 into R.java for the app
#     package and for every library package whose classes use an R class (AARs ship
#     without R classes), and into target/resources.ap_;
#     The app's own library packages (com.alleno.txutils) and the stand-ins' (stubs/res) get an R too;
#  3. point Robolectric at the manifest, resources.ap_ and assets through
#     target/test-classes/com/android/tools/test_config.properties.
# usage: aapt.sh MANIFEST RES_DIR ASSETS_DIR TARGET_DIR FRAMEWORK_RES_APK STUB_RES_DIR EXTRA_PACKAGES
set -euo pipefail
export LC_ALL=C               # stable order of the AARs (and so of the -S overlays)
manifest=$1 res=$2 assets=$3 target=$4 framework=$5 stubres=$6 ownpkgs=$7
aar=$target/aar
gen=$target/generated-sources/r

rm -rf "$aar/x" "$gen"
mkdir -p "$aar/x" "$gen" "$target/classes" "$target/test-classes"

resargs=(-S "$res" -S "$stubres")   # first -S wins: the app overrides its libraries
rpkgs="${ownpkgs//:/ }"
for scope in main test; do
  if [ "$scope" = main ]; then classes=$target/classes; else classes=$target/test-classes; fi
  for f in "$aar/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$aar/x/$(basename "$f" .aar)
    unzip -qq -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -qq -o "$j" -d "$classes"
      # library packages whose R class this code uses, e.g. android/support/v7/appcompat/R$styleable
      rpkgs="$rpkgs $(unzip -p "$j" | grep -aoE '[a-z][A-Za-z0-9_/]*/R\$[a-z]+' \
                      | sed -e 's#/R\$.*##' -e 's#/#.#g' | grep -vx android || true)"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  done
done
extra=$(echo $rpkgs | tr ' ' '\n' | sort -u | paste -sd: -)

assetargs=()
if [ -d "$assets" ]; then assetargs=(-A "$assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${resargs[@]}" "${assetargs[@]}" \
  -I "$framework" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$manifest
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
EOP
echo "aapt: R.java for the app and ${extra//:/, }"


