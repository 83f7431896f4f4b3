#!/bin/sh
# Stand-in for the question-data update server: serves update/<name>_update.json ({"version": "N"})
# from this folder on localhost, port 8089 by default, where DataSource.BASE_URL points.
# Raise a file's version to flag an update for that data source.
cd "$(dirname "$0")" && exec python3 -m http.server --bind 127.0.0.1 "${1:-8089}"
