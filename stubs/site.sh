#!/bin/bash
# Packs the stand-in game launcher (stubs/Launcher.java) as FOLDER/LauncherV2/download/launcher/last.jar,
# then starts the stand-in launcher site on PORT. Usage: bash stubs/site.sh PORT FOLDER
set -e
stubs=$(dirname "$0")
classes=$(mktemp -d)
javac -d "$classes" "$stubs/Launcher.java"
mkdir -p "$2/LauncherV2/download/launcher"
jar --create --file "$2/LauncherV2/download/launcher/last.jar" --main-class Launcher -C "$classes" .
exec java "$stubs/LauncherSite.java" "$1" "$2"
