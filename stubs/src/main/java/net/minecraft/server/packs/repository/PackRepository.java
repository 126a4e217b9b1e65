// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.repository.PackRepository (stubs/): only the members the mod calls.
package net.minecraft.server.packs.repository;

import java.io.File;
import java.util.*;

/** Packs: "vanilla" (required, always selected) and "file/<name>" for each folder or zip in the resourcepacks folder. */
public class PackRepository {
    private final File folder;
    private final Set<String> available = new LinkedHashSet<>();
    private final List<String> selected = new ArrayList<>(List.of("vanilla"));

    /** (host) */
    public PackRepository(File resourcePacksFolder) {
        this.folder = resourcePacksFolder;
        m_10506_();
    }

    /** reload: rescans the folder and drops selected packs that are gone. */
    public void m_10506_() {
        available.clear();
        available.add("vanilla");
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory() || f.getName().endsWith(".zip")) available.add("file/" + f.getName());
            }
        }
        m_10509_(new ArrayList<>(selected));
    }

    public Collection<String> m_10514_() { return List.copyOf(available); } // getAvailableIds
    public Collection<String> m_10523_() { return List.copyOf(selected); } // getSelectedIds

    /** setSelected: unknown ids are dropped, vanilla stays. */
    public void m_10509_(Collection<String> ids) {
        selected.clear();
        selected.add("vanilla");
        for (String id : ids) {
            if (available.contains(id) && !selected.contains(id)) selected.add(id);
        }
    }

    public boolean m_10515_(String id) { return available.contains(id); } // isAvailable
}
