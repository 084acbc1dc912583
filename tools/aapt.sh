#!/bin/bash
# Compiles the app's res + the res of every unpacked AAR with Debian's aapt (v1, Android 10) into target/res.apk
# (resources.arsc + compiled XML + assets) and writes R.java for the app package and for every AAR package
# (--extra-packages), each R holding all the merged symbols with the same ids.
# usage: aapt.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK      (run by maven-antrun-plugin in generate-sources)
# needs: aapt (apt-get install aapt android-framework-res), perl, find/xargs
set -euo pipefail
B=$1; T=$2; FW=$3
A=$T/aar                      # AARs unpacked by antrun: $A/main/<g.a-v>/..., $A/test/<g.a-v>/...
RES=$T/aar-res                # patched copies of the AARs' res folders
GEN=$T/generated-sources/r    # R.java output (compiled by maven-compiler-plugin)
rm -rf "$RES" "$GEN"; mkdir -p "$RES" "$GEN"

# 1. res folders and packages. Priority: aapt takes the first -S as the base and every later -S as an overlay
#    (earlier wins; --auto-add-overlay adds what only an overlay defines): app, material, appcompat, the rest.
S=(); PKGS=()
mapfile -t DIRS < <(ls -d "$A"/main/com.google.android.material.material-* "$A"/main/androidx.appcompat.appcompat-[0-9]*;
                    ls -d "$A"/main/* "$A"/test/* | grep -v -e '/com.google.android.material.material-' -e '/androidx.appcompat.appcompat-[0-9]')
for d in "${DIRS[@]}"; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library's code reads its own R class, for its own symbols and its dependencies' (both listed in its R.txt)
  if [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    n=$(basename "$d"); cp -r "$d/res" "$RES/$n"; S+=(-S "$RES/$n")
  fi
done

# 2. make the AAR res (written for aapt2 and a current android.jar) acceptable to aapt v1 + API-29 framework-res.apk
# 2a. drop resource folders qualified for API >= 30 (material: color-v31 dynamic colours with android:lStar and
#     @android:color/system_*, values-v31, values-v34; material3: values-v30); at run time the lower-API ones apply
find "$RES" -mindepth 2 -maxdepth 2 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
# 2b. <macro name="m">?attr/x</macro> is aapt2-only (material): inline every @macro/m and drop the definitions
perl -ne 'print "$1\t$2\n" if /<macro name="([^"]+)">([^<]*)<\/macro>/' $(grep -rl '<macro ' "$RES" || true) /dev/null > "$T/macros.tsv"
find "$RES" -name '*.xml' -print0 | xargs -0 perl -i -pe '
  BEGIN { open my $f, "<", "'"$T"'/macros.tsv" or die; while (<$f>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
  s/\@macro\/(\w+)/exists $m{$1} ? $m{$1} : die "unknown macro $1"/ge;
  $_ = "" if /^\s*<macro /;
  # 2c. <id name="x"/> is aapt2-only shorthand -> <item name="x" type="id"/>
  s/<id name="([^"]+)"\s*\/>/<item name="$1" type="id"\/>/g;
  # 2d. aapt v1 rejects a format on a framework attr inside <declare-styleable> ("already defined")
  s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
  # 2e. android:lStar (API 31) is unknown to the API-29 framework-res.apk. An app attr named android_lStar keeps the
  #     field R.styleable.ColorStateListItem_android_lStar (a valid index) that androidx.core reads at run time
  s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
  # 2f. aapt v1 accepts a fraction only as <item type="dimen">, not as <dimen>
  s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
'
# 2g. aapt v1 wants an id created (@+id) before a plain @id reference in a layout; aapt2 does not care
find "$RES" -path '*/layout*/*.xml' -print0 | xargs -0 perl -i -pe 's/"\@id\//"\@+id\//g'

# 3. compile. -m: R.java into package folders; --non-constant-id: non-final fields, like a library R
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" "${ASSETS[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$GEN" -F "$T/res.apk"

# 4. each R.java is ~2 MB, mostly javadoc: strip the comments (92 MB -> 20 MB; javac 9 s -> 5 s)
# the app keeps its committed R class (src/main/java/com/torsatro/app/R.java, ids pinned by res/values/public.xml)
rm -f "$GEN/com/torsatro/app/R.java"
find "$GEN" -name R.java -print0 | xargs -0 perl -0777 -i -pe 's{/\*.*?\*/}{}gs; s/^\s*\n//gm'
echo "aapt: ${#S[@]} args for $(( ${#S[@]} / 2 )) AAR res folders, $(find "$GEN" -name R.java | wc -l) R.java files, res.apk $(stat -c %s "$T/res.apk") bytes"
