#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, makes R and target/resources.ap_ with Debian's aapt, and the server stand-in's
# certificate for conference.example and appserver.example with keytool. Argument: the
# framework-res.apk for aapt's -I.
set -euo pipefail
framework=$1
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r

res=() packages=()
for aar in $t/aars/main/*.aar $t/aars/test/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    case $aar in */test/*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $classes
    [ $classes = $t/classes ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -f "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_

if [ ! -f $t/conference.p12 ]; then
    keytool -genkeypair -alias conference -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=conference.example -ext SAN=dns:conference.example,dns:appserver.example \
        -keystore $t/conference.p12 -storetype PKCS12 -storepass changeit
    keytool -exportcert -alias conference -keystore $t/conference.p12 -storepass changeit -file $t/conference.crt
    keytool -importcert -noprompt -alias conference -file $t/conference.crt \
        -keystore $t/truststore.p12 -storetype PKCS12 -storepass changeit
fi
