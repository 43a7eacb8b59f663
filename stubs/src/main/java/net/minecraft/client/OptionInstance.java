// Stand-in for Minecraft's OptionInstance.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    /**
     * Stores any value as given, unlike Minecraft's, which validates it and runs the option's
     * update callback.
     */
    public void m_231514_(T value) {
        this.value = value;
    }
}
