#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, rewrites jiaozivideoplayer
# from the support library to AndroidX with jetifier, puts every AAR's classes into target/classes,
# runs aapt over the app's res and every AAR's res, and writes the R classes and Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/res $T/aar-x

# jiaozivideoplayer is built on the support library: rewrite it to AndroidX once.
JZ=$T/aar/jiaozivideoplayer-6.2.12.aar
if [ ! -f $T/aar-x/jiaozivideoplayer.aar ]; then
  java -cp "$(ls $T/jetifier/*.jar | tr '\n' ':')" build/Jetify.java "$JZ" $T/aar-x/jiaozivideoplayer.aar
fi

# unpack each AAR (the jetified one in place of the original) and its classes
aars=""
for aar in $T/aar/*.aar $T/test-aar/*.aar; do
  name=$(basename "$aar" .aar); name=${name%-[0-9]*}
  src=$aar; [ "$name" = jiaozivideoplayer ] && src=$T/aar-x/jiaozivideoplayer.aar
  dir=$(dirname "$aar")/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$src" -d "$dir"
    case "$aar" in $T/aar/*) [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true ;; esac
  fi
  case "$aar" in $T/aar/*) [ -d "$dir/res" ] && aars="$aars $dir" ;; esac
done

# aapt: the app's res first, then each library's res as overlays
args=(package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml
      -I $FRAMEWORK -S src/main/res)
for d in $aars; do args+=(-S "$d/res"); done
[ -d src/main/assets ] && args+=(-A src/main/assets)
gen=$T/generated-sources/r
aapt "${args[@]}" -F $T/res/resources.ap_ -J $gen --output-text-symbols $T/res \
     --extra-packages com.necer:cn.jzvd:com.bigkoo.pickerview

# every other library package gets an R holding its own names with the app's final ids
for d in $aars; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in com.necer|cn.jzvd|com.bigkoo.pickerview|com.belroro.ads|"") continue ;; esac
  [ -s "$d/R.txt" ] || continue
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; line[key] = $0; next }
    { key = $2 " " $3; if (key in line && !(key in seen)) { seen[key] = 1; split(line[key], f, " "); types[f[2]] = types[f[2]] "\n" line[key] } }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in types) {
        print "  public static final class " t " {"
        n = split(types[t], rows, "\n")
        for (i = 2; i <= n; i++) {
          split(rows[i], f, " "); v = substr(rows[i], index(rows[i], f[3]) + length(f[3]) + 1)
          printf "    public static final %s %s = %s;\n", f[1], f[3], (f[1] == "int[]" ? "{" substr(v, 2, length(v) - 2) "}" : v)
        }
        print "  }"
      }
      print "}"
    }' $T/res/R.txt "$d/R.txt" > "$out"
done

# Robolectric reads the binary resources from here
mkdir -p $T/res/com/android/tools
cat > $T/res/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/res/resources.ap_
android_custom_package=com.ralbenex.fitness
PROPS
