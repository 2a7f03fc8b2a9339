/*
 * Turns a stored epoch-millisecond time into display text: a long date with a short time in the
 * JVM's default zone, in the client's selected language when that can be read. Zero or negative
 * values give "Unknown".
 */
package net.alrinix.pokebadges.client;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;

import net.minecraft.class_310;

public final class BadgeTimeFormat {
    private BadgeTimeFormat() {
    }

    public static String formatEpochMillis(long epochMillis) {
        if (epochMillis <= 0L) {
            return "Unknown";
        }
        Locale locale = Locale.getDefault();
        try {
            // A code such as en_us becomes the tag en-us; any Throwable leaves the JVM default
            // locale.
            String code = class_310.method_1551().method_1526().method_4669();
            if (code != null && !code.isBlank()) {
                locale = Locale.forLanguageTag(code.replace('_', '-'));
            }
        } catch (Throwable ignored) {
        }

        DateTimeFormatter fmt = DateTimeFormatter
                .ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.SHORT)
                .withLocale(locale)
                .withZone(ZoneId.systemDefault());

        return fmt.format(Instant.ofEpochMilli(epochMillis));
    }
}
