#!/bin/bash
# Build step run by Maven (pom.xml): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, packs the app's and their resources into target/app.apk with Debian's aapt (v1),
# and puts the AARs' classes and their R classes into target/classes.
set -e
cd "$(dirname "$0")"
rm -rf target/aar target/gen
mkdir -p target/classes target/gen target/aar
res=(-S src/main/res)
pkgs=
for a in target/aars/*.aar; do
    d=target/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
    # aapt v1 does not know the <id name="..."/> tag
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} + && res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/gen --extra-packages "${pkgs#:}" -F target/app.apk
# solvirel.pm's R is the committed src/main/java/solvirel/pm/R.java
rm target/gen/solvirel/pm/R.java
javac -nowarn -d target/classes $(find target/gen -name R.java)
