#!/bin/bash
# Packs the stand-in game launcher (stubs/Launcher.java) as FOLDER/LauncherV2/download/launcher/last.jar, makes the
# stand-in site's key for launcher-site.example and the trust store FOLDER/trust.p12 (password badblock) that holds its
# certificate, then starts the stand-in launcher site on PORT. Usage: bash stubs/site.sh PORT FOLDER
set -e
stubs=$(dirname "$0")
classes=$(mktemp -d)
javac -d "$classes" "$stubs/Launcher.java"
mkdir -p "$2/LauncherV2/download/launcher"
jar --create --file "$2/LauncherV2/download/launcher/last.jar" --main-class Launcher -C "$classes" .
keys=$(mktemp -d)
keytool -genkeypair -keystore "$keys/site.p12" -storepass badblock -alias site -keyalg RSA -dname CN=launcher-site.example -ext SAN=dns:launcher-site.example
keytool -exportcert -keystore "$keys/site.p12" -storepass badblock -alias site -file "$keys/site.cer"
rm -f "$2/trust.p12"
keytool -importcert -noprompt -keystore "$2/trust.p12" -storepass badblock -alias site -file "$keys/site.cer"
exec java -Djavax.net.ssl.keyStore="$keys/site.p12" -Djavax.net.ssl.keyStorePassword=badblock "$stubs/LauncherSite.java" "$1" "$2"
