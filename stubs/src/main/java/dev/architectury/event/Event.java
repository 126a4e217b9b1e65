// Stand-in for Architectury API 9's Event (stubs/): listeners and an invoker that calls them all.
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);
}
