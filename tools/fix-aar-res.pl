#!/usr/bin/perl -pi
# Rewrites AAR values XML (aapt2 syntax) into what Debian's aapt 1 accepts. Run in place on copies.
s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;                 # aapt2-only <id/> shorthand
s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;  # format on a framework attr = redefinition for aapt1
s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
s{<dimen\s+name="([^"]+)">([0-9.]+%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;  # a fraction dimen needs the item form
