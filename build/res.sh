#!/bin/bash
# Unpacks the AARs, makes R and the resource apk, and points Robolectric at them.
set -e
cd target
for aar in aar/*.aar; do
    [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S ../src/main/res $(for res in aar/*/res; do echo "-S $res"; done) \
    -J generated-sources/r -F app.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition:android.support.coordinatorlayout:android.support.v7.cardview
for jar in aar/*/classes.jar; do
    case $jar in aar/androidx.test*) out=test-classes ;; *) out=classes ;; esac
    unzip -qo "$jar" -x 'META-INF/*' -d $out
done
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/app.ap_
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_merged_assets=$PWD/assets
android_custom_package=computer.emulator.emulatorfire
END
