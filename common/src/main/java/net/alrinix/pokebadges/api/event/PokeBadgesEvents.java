/*
 * Keeps one static listener list per event kind. Each register method appends the listener and
 * returns an AutoCloseable whose close() takes that listener off again. Each fire overload calls
 * every listener of its kind in turn, on the calling thread, in the order they registered.
 * CopyOnWriteArrayList lets a listener register or close a handle in the middle of a fire without
 * ConcurrentModificationException; the running loop keeps the snapshot it started with, so the
 * change applies from the next fire on. An exception thrown by a listener leaves fire, and the
 * listeners after it are not called.
 */
package net.alrinix.pokebadges.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PokeBadgesEvents {
    /**
     * The list is static, so listeners stay registered for the life of the class until their
     * handle is closed.
     */
    private static final List<BadgeAwardedListener> BADGE_AWARDED = new CopyOnWriteArrayList<>();
    private static final List<BadgeRemovedListener> BADGE_REMOVED = new CopyOnWriteArrayList<>();
    private static final List<BadgeRestoredListener> BADGE_RESTORED = new CopyOnWriteArrayList<>();
    private static final List<RegionCompletedListener> REGION_COMPLETED = new CopyOnWriteArrayList<>();

    private PokeBadgesEvents() {
    }

    public static AutoCloseable registerBadgeAwarded(BadgeAwardedListener listener) {
        // Adding the same listener twice stores it twice and it runs twice per fire; each close()
        // runs List.remove, which takes out only the first matching entry.
        BADGE_AWARDED.add(listener);
        return () -> BADGE_AWARDED.remove(listener);
    }

    public static AutoCloseable registerBadgeRemoved(BadgeRemovedListener listener) {
        BADGE_REMOVED.add(listener);
        return () -> BADGE_REMOVED.remove(listener);
    }

    public static AutoCloseable registerBadgeRestored(BadgeRestoredListener listener) {
        BADGE_RESTORED.add(listener);
        return () -> BADGE_RESTORED.remove(listener);
    }

    public static AutoCloseable registerRegionCompleted(RegionCompletedListener listener) {
        REGION_COMPLETED.add(listener);
        return () -> REGION_COMPLETED.remove(listener);
    }

    /**
     * Calls each listener directly, so a slow listener holds up the code that fired the event.
     */
    public static void fire(BadgeAwardedEvent event) {
        for (BadgeAwardedListener listener : BADGE_AWARDED) {
            listener.onBadgeAwarded(event);
        }
    }

    public static void fire(BadgeRemovedEvent event) {
        for (BadgeRemovedListener listener : BADGE_REMOVED) {
            listener.onBadgeRemoved(event);
        }
    }

    public static void fire(BadgeRestoredEvent event) {
        for (BadgeRestoredListener listener : BADGE_RESTORED) {
            listener.onBadgeRestored(event);
        }
    }

    public static void fire(RegionCompletedEvent event) {
        for (RegionCompletedListener listener : REGION_COMPLETED) {
            listener.onRegionCompleted(event);
        }
    }

    @FunctionalInterface
    public interface BadgeAwardedListener {
        void onBadgeAwarded(BadgeAwardedEvent event);
    }

    @FunctionalInterface
    public interface BadgeRemovedListener {
        void onBadgeRemoved(BadgeRemovedEvent event);
    }

    @FunctionalInterface
    public interface BadgeRestoredListener {
        void onBadgeRestored(BadgeRestoredEvent event);
    }

    @FunctionalInterface
    public interface RegionCompletedListener {
        void onRegionCompleted(RegionCompletedEvent event);
    }
}
