#!/usr/bin/env bash
# Build step that Maven runs at generate-sources (exec-maven-plugin):
#  1. fetches react-native@0.63.4 and react-native-gesture-handler@1.10.3 from the npm registry into target/npm;
#  2. puts the classes of every AAR (target/aars, copied there by maven-dependency-plugin, and React Native's) into
#     target/classes, where javac and the tests find them (Kotlin writes to target/kotlin-classes, since it does
#     not see the classes of its own output folder, and they are copied into target/classes before javac);
#  3. makes R for the app and for each AAR package that has resources, and the resource package that Robolectric
#     loads, with Debian's aapt; BuildConfig; Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/npm" "$target/aar" "$target/classes" "$target/aars"

fetch() { # name version: the package's android/ folder into target/npm/name
  local dir=$target/npm/$1
  [ -d "$dir/android" ] && return
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$target/npm" && npm pack --silent "$1@$2" > /dev/null)
  tar xzf "$target/npm/$1-$2.tgz" -C "$dir" --strip-components=1 package/android
  rm "$target/npm/$1-$2.tgz"
}
fetch react-native 0.63.4
fetch react-native-gesture-handler 1.10.3
cp -u "$target/npm/react-native/android/com/facebook/react/react-native/0.63.4/react-native-0.63.4.aar" "$target/aars/"

# the app's own packages that read R
packages=(com.ab.ads io.belvinor.android.push.jiguang io.belvinor.android.update)
res=(-S "$base/src/main/res")
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' 2> /dev/null || true
      # Kotlin finds a library's top-level functions (core-ktx's edit {}, ...) through its .kotlin_module
      [ -f "$jar" ] && unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2> /dev/null || true
    done
    touch "$dir/.done"
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
  fi
done

gen=$target/generated-sources/android
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

mkdir -p "$gen/io/belvinor/uufriends"
cat > "$gen/io/belvinor/uufriends/BuildConfig.java" <<JAVA
package io.belvinor.uufriends;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.belvinor.uufriends";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String appId = "uufriends";
}
JAVA

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=io.belvinor.uufriends
PROPS
