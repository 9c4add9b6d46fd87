// Stand-in for the IDE host: reads META-INF/plugin.xml, creates what it registers as the host would, and answers lookups from it.
package com.intellij.ide.plugins;

import com.intellij.openapi.project.Project;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class HostLoader {
  private static final String[] CLASS_ATTRIBUTES = {"serviceImplementation", "implementation", "implementationClass", "instance", "class"};

  private final Project project;
  private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
  /** Class name to what creating it gave: the instance, or the error that stopped it. */
  private final Map<String, Object> created = new LinkedHashMap<>();
  private final Map<String, Object> services = new LinkedHashMap<>();
  private final Map<String, List<Object>> extensions = new LinkedHashMap<>();
  private final Map<String, Object> actions = new LinkedHashMap<>();
  private final Map<String, List<Object>> listeners = new LinkedHashMap<>();

  public HostLoader(Path projectDir) {
    Path dir = projectDir.toAbsolutePath().normalize();
    project = () -> dir.toString();
  }

  /** Reads every META-INF/plugin.xml on the class path and creates each class it registers. */
  public HostLoader load() throws Exception {
    Enumeration<URL> descriptors = HostLoader.class.getClassLoader().getResources("META-INF/plugin.xml");
    while (descriptors.hasMoreElements()) {
      try (InputStream in = descriptors.nextElement().openStream()) {
        walk(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), "com.intellij");
      }
    }
    return this;
  }

  private void walk(Element element, String namespace) {
    if (element.getTagName().equals("extensions")) {
      namespace = element.hasAttribute("defaultExtensionNs") ? element.getAttribute("defaultExtensionNs") : namespace;
    }
    else if (element.getTagName().equals("extensionPoints")) {
      return;
    }
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) {
        Element e = (Element)child;
        String className = classOf(e);
        if (className == null) {
          walk(e, namespace);
        }
        else {
          register(e, namespace, className);
        }
      }
    }
  }

  private static String classOf(Element e) {
    for (String attribute : CLASS_ATTRIBUTES) {
      if (e.hasAttribute(attribute)) return e.getAttribute(attribute);
    }
    return null;
  }

  private void register(Element e, String namespace, String className) {
    // Every registered class is created here, during load, and a class that fails is left out of
    // every lookup map. The IntelliJ platform instead creates services and most extensions lazily,
    // when they are first requested.
    Object instance = create(className);
    if (instance instanceof Throwable) return;
    String tag = e.getTagName();
    if (e.hasAttribute("serviceImplementation")) {
      // Application-level and project-level services share this one map, keyed by interface name.
      // The IntelliJ platform keeps them in separate containers, one for the application and one
      // per project.
      services.put(e.hasAttribute("serviceInterface") ? e.getAttribute("serviceInterface") : className, instance);
    }
    else if (tag.equals("action") || tag.equals("group")) {
      actions.put(e.getAttribute("id"), instance);
    }
    else if (tag.equals("listener")) {
      listeners.computeIfAbsent(e.getAttribute("topic"), k -> new ArrayList<>()).add(instance);
    }
    else {
      extensions.computeIfAbsent(namespace + "." + tag, k -> new ArrayList<>()).add(instance);
    }
    if (tag.equals("group")) {
      walk(e, namespace);
    }
  }

  /** Creates the class as the host would: its Kotlin object, or a constructor taking nothing, the project or the scope. */
  private Object create(String className) {
    Object result;
    try {
      Class<?> type = Class.forName(className, true, HostLoader.class.getClassLoader());
      result = null;
      for (Field field : type.getDeclaredFields()) {
        if (field.getName().equals("INSTANCE") && field.getType() == type) result = field.get(null);
      }
      for (Constructor<?> constructor : type.getDeclaredConstructors()) {
        if (result != null) break;
        Object[] arguments = argumentsFor(constructor.getParameterTypes());
        if (arguments != null) {
          constructor.setAccessible(true);
          result = constructor.newInstance(arguments);
        }
      }
      if (result == null) result = new NoSuchMethodException(className + ": no constructor the host can call");
    }
    catch (Throwable t) {
      result = t;
    }
    created.put(className, result);
    return result;
  }

  private Object[] argumentsFor(Class<?>[] parameterTypes) {
    Object[] arguments = new Object[parameterTypes.length];
    for (int i = 0; i < parameterTypes.length; i++) {
      if (parameterTypes[i].isInstance(project)) arguments[i] = project;
      else if (parameterTypes[i].isInstance(scope)) arguments[i] = scope;
      else return null;
    }
    return arguments;
  }

  /** Each registered class with the instance created, or the error that stopped it. */
  public Map<String, Object> getCreated() {
    return created;
  }

  public <T> T getService(Class<T> serviceClass) {
    return serviceClass.cast(services.get(serviceClass.getName()));
  }

  public List<Object> getExtensions(String extensionPointName) {
    return extensions.getOrDefault(extensionPointName, List.of());
  }

  public Object getAction(String id) {
    return actions.get(id);
  }

  public List<Object> getListeners(String topic) {
    return listeners.getOrDefault(topic, List.of());
  }

  public Project getProject() {
    return project;
  }

  /** Loads the descriptor for the project directory given as the argument and prints one line per registered class. */
  public static void main(String[] args) throws Exception {
    HostLoader host = new HostLoader(Path.of(args.length > 0 ? args[0] : ".")).load();
    System.out.println("project " + host.getProject().getBasePath());
    for (Map.Entry<String, Object> entry : host.getCreated().entrySet()) {
      Object value = entry.getValue();
      System.out.println(value instanceof Throwable ? "failed  " + entry.getKey() + ": " + value : "created " + entry.getKey());
    }
  }
}
