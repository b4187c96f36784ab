#!/usr/bin/env bash
# Starts the app under Robolectric, the Android host here: the stand-in update server from stubs/,
# then the launcher activity, which updates the game and opens the game screen. Prints the app's log.
cd "$(dirname "$0")" || exit 1
bash stubs/update-server/serve.sh &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest='UploadActivityTest#updateUnpacksTheZipOnceThenOpensTheGame' -Drobolectric.args=-Drobolectric.logging=stdout
