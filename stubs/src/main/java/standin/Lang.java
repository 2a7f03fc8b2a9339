// Stand-in game: the en_us translations, read from every assets/<namespace>/lang/en_us.json on the class path.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Lang {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private static Map<String, String> translations;

    private Lang() { }

    public static synchronized String format(String key, Object[] args) {
        // Only en_us files are loaded, once, whatever language is chosen.
        if (translations == null) translations = load();
        String pattern = translations.getOrDefault(key, key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String value = "%";
            if (!m.group().equals("%%")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An argument index past the end gives an empty string here, while the game falls
                // back to the whole untranslated pattern.
                value = index < args.length ? String.valueOf(args[index]) : "";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }

    private static Map<String, String> load() {
        Map<String, String> all = new HashMap<>();
        try {
            for (URL root : Collections.list(Lang.class.getClassLoader().getResources("assets"))) {
                if (root.getProtocol().equals("jar")) {
                    String jar = root.getPath().substring(5, root.getPath().indexOf('!'));
                    try (JarFile file = new JarFile(Paths.get(new URL("file:" + jar).toURI()).toFile())) {
                        for (var entry : Collections.list(file.entries())) {
                            if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                                read(new InputStreamReader(file.getInputStream(entry), StandardCharsets.UTF_8), all);
                            }
                        }
                    }
                } else {
                    try (var dirs = Files.list(Paths.get(root.toURI()))) {
                        for (Path dir : (Iterable<Path>) dirs::iterator) {
                            Path lang = dir.resolve("lang/en_us.json");
                            if (Files.exists(lang)) read(Files.newBufferedReader(lang), all);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return all;
    }

    private static void read(java.io.Reader reader, Map<String, String> into) throws IOException {
        try (reader) {
            into.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
        }
    }
}
