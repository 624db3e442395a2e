#!/bin/sh
# Unpacks the AAR libraries into target/classes, makes R and target/resources.ap_ with aapt, and
# makes the stub server's key (also the tests' trust store) and the hosts file that points the
# app's server names at this machine.
set -e
T=target
mkdir -p $T/classes $T/r $T/aar-x
RES="" PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/classes
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/resources.ap_ --extra-packages "${PKGS#:}"
[ -f $T/stub.p12 ] || keytool -genkeypair -keystore $T/stub.p12 -storetype PKCS12 -storepass changeit -alias stub \
  -keyalg RSA -dname CN=login-service.example -ext SAN=dns:login-service.example,dns:play.google.com -validity 3650
printf '127.0.0.1 login-service.example play.google.com localhost\n' > $T/hosts
