#!/bin/sh
# Installs the Debian packages the Maven build needs (amd64 and arm64 alike):
#  aapt                  compiles res/, writes R.java and the binary resource APK Robolectric reads
#  android-framework-res /usr/share/android-framework-res/framework-res.apk, the android:
#                        resources that aapt links against (-I); aapt cannot read android-all.jar
#  unzip                 unpacks each AAR into its own folder (Maven's archivers refuse *.aar)
set -e
if [ "$(id -u)" = 0 ]; then SUDO=; else SUDO=sudo; fi
if ! command -v aapt >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends \
    aapt android-framework-res unzip
fi
