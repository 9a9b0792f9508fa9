#!/usr/bin/env bash
# Android packaging for the Maven build (run by exec-maven-plugin at generate-sources): unpacks the aars' classes
# into target/classes, renames androidx lifecycle to the android.arch packages that support 28 calls, runs Debian's
# aapt for R and the resource file, and tells Robolectric where they are.
set -eu
cd target
mkdir -p classes unpacked generated-sources/r test-classes/com/android/tools
res="" packages=""
for aar in aars/*.aar; do
    dir=unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)"
    fi
done

rm -rf unpacked/arch && mkdir -p unpacked/arch
for lib in arch/*; do
    case "$lib" in
        *.aar) unzip -qo "$lib" classes.jar -d unpacked && unzip -qo unpacked/classes.jar -d unpacked/arch -x 'META-INF/*' ;;
        *) unzip -qo "$lib" -d unpacked/arch -x 'META-INF/*' ;;
    esac
done
jar cf unpacked/arch.jar -C unpacked/arch .
printf '%s\n' 'rule androidx.lifecycle.** android.arch.lifecycle.@1' 'rule androidx.arch.core.** android.arch.core.@1' \
    'rule androidx.annotation.** android.support.annotation.@1' > unpacked/rules.txt
java -cp "$(echo jarjar/*.jar | tr ' ' ':')" org.pantsbuild.jarjar.Main process unpacked/rules.txt unpacked/arch.jar unpacked/arch-renamed.jar
unzip -qo unpacked/arch-renamed.jar -d classes -x 'META-INF/*'

aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
printf '%s\n' "android_merged_manifest=$PWD/../src/main/AndroidManifest.xml" "android_resource_apk=$PWD/resources.ap_" \
    "android_custom_package=com.zalteren.hideitpro" > test-classes/com/android/tools/test_config.properties
