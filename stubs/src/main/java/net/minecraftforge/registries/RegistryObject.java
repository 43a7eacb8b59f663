// Stand-in for Forge's RegistryObject: filled when the registry event runs.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present");
        }
        return value;
    }
}
