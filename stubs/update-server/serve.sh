#!/usr/bin/env bash
# Stand-in for the game's update server (the game's own server, not rebuilt here): serves
# version.json and the update zip that it names from this folder, on this machine at the port of
# the app's server_url setting.
cd "$(dirname "$0")" && exec python3 -m http.server "${1:-8765}" --bind 127.0.0.1
