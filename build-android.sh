#!/usr/bin/env bash
# Maven's generate-sources step for this Android app (run by exec-maven-plugin, see pom.xml):
# - puts the classes of every AAR dependency into target/classes (test-only AARs, such as
#   androidx.test monitor, into target/test-aar-classes for surefire);
# - rewrites the old support-library names in picasso and material-dialogs to AndroidX (jarjar);
# - links the app's resources with those of the AARs and stubs/res with Debian's aapt, giving the R
#   classes (target/generated-sources/r) and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r $T/test-classes/com/android/tools
rm -rf $T/aar/x && mkdir -p $T/aar/x

cat > $T/aar/jarjar.rules <<'EOF'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.media.ExifInterface androidx.exifinterface.media.ExifInterface
rule android.support.v4.content.res.** androidx.core.content.res.@1
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.graphics.drawable.** androidx.core.graphics.drawable.@1
rule android.support.v4.util.** androidx.collection.@1
rule android.support.v7.widget.AppCompat* androidx.appcompat.widget.AppCompat@1
rule android.support.v7.widget.** androidx.recyclerview.widget.@1
EOF
JARJAR_CP=$(ls $T/tools/*.jar | tr '\n' ':')

packages=()
res=()
for aar in $T/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/x/$name
    unzip -qo "$aar" -d "$dir"
    case $name in
        com.squareup.picasso.*|com.afollestad.material-dialogs.*)
            java -cp "$JARJAR_CP" org.pantsbuild.jarjar.Main process $T/aar/jarjar.rules \
                "$dir/classes.jar" "$dir/classes-androidx.jar"
            mv "$dir/classes-androidx.jar" "$dir/classes.jar"
            [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -exec \
                sed -i 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' {} +
            ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

for aar in $T/aar/test/*.aar; do
    name=$(basename "$aar")
    [ -f "$T/aar/main/$name" ] && continue
    unzip -qo "$aar" classes.jar -d "$T/aar/x/test-$name"
    unzip -qo "$T/aar/x/test-$name/classes.jar" -d $T/test-aar-classes
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S stubs/res "${res[@]}" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=mirora.statussaver
EOF
