// Stand-in for the IDE host: reads META-INF/plugin.xml, creates what it registers as the host would, and answers lookups from it.
package com.intellij.ide.plugins;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationListener;
import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.client.ClientProjectSession;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.messages.Topic;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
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
  private static final String[] CLASS_ATTRIBUTES = {"serviceImplementation", "implementation", "implementationClass", "instance", "provider", "class"};
  private static volatile HostLoader current;

  private final HostMessageBus messageBus = new HostMessageBus();
  private final Application application = new HostApplication();
  private final Project project;
  private final Module module;
  /** The host's one client: its application session and its session in the project. */
  private final ClientAppSession appSession = new HostAppSession();
  private final ClientProjectSession projectSession = new ClientProjectSession() {
    @Override
    public Project getProject() {
      return project;
    }

    @Override
    public ClientAppSession getAppSession() {
      return appSession;
    }
  };
  private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
  /** Class name to what creating it gave: the instance, or the error that stopped it. */
  private final Map<String, Object> created = new LinkedHashMap<>();
  /** Service key to its implementation class name, created on the first request. */
  private final Map<String, String> serviceImplementations = new LinkedHashMap<>();
  private final Map<String, Object> services = new LinkedHashMap<>();
  /** Module service key to its implementation class name, and the services of the host's one module. */
  private final Map<String, String> moduleServiceImplementations = new LinkedHashMap<>();
  private final Map<String, Object> moduleServices = new LinkedHashMap<>();
  private final Map<String, List<Object>> extensions = new LinkedHashMap<>();
  /** Extension point and language id, as "point#language", to the extensions registered for that language. */
  private final Map<String, List<Object>> languageExtensions = new LinkedHashMap<>();
  private final Map<String, Object> actions = new LinkedHashMap<>();
  private final Map<String, List<Object>> listeners = new LinkedHashMap<>();
  /** Registry key or advanced setting id to the default the descriptor declares. */
  private final Map<String, String> settingDefaults = new LinkedHashMap<>();

  public HostLoader(Path projectDir) {
    Path dir = projectDir.toAbsolutePath().normalize();
    project = new HostProject(dir);
    module = new HostModule();
    current = this;
  }

  /** The host that was started last: the platform lookups answer from it. */
  public static HostLoader current() {
    return current;
  }

  /** A registry key or advanced setting: the system property when one is set, else the default the running host's descriptor declares, else null. */
  public static String setting(String key) {
    HostLoader host = current;
    return System.getProperty(key, host == null ? null : host.settingDefaults.get(key));
  }

  /** Reads every META-INF/plugin.xml on the class path and creates each class it registers. */
  public HostLoader load() throws Exception {
    current = this;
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
    else if (element.getTagName().equals("registryKey")) {
      settingDefaults.put(element.getAttribute("key"), element.getAttribute("defaultValue"));
    }
    else if (element.getTagName().equals("advancedSetting")) {
      settingDefaults.put(element.getAttribute("id"), element.getAttribute("default"));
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
    String tag = e.getTagName();
    if (e.hasAttribute("serviceImplementation") && tag.equals("moduleService")) {
      String key = e.hasAttribute("serviceInterface") ? e.getAttribute("serviceInterface") : className;
      moduleServiceImplementations.put(key, className);
      moduleService(key);
      return;
    }
    if (e.hasAttribute("serviceImplementation")) {
      String key = e.hasAttribute("serviceInterface") ? e.getAttribute("serviceInterface") : className;
      serviceImplementations.put(key, className);
      service(key);
      return;
    }
    if (tag.equals("stubElementTypeHolder")) {
      // The host only reads a holder's fields: loading the class creates its element types.
      try {
        created.put(className, Class.forName(className, true, HostLoader.class.getClassLoader()));
      }
      catch (Throwable t) {
        created.put(className, t);
      }
      return;
    }
    Object instance = create(className, e.hasAttribute("fieldName") ? e.getAttribute("fieldName") : "INSTANCE");
    if (instance instanceof Throwable) return;
    if (tag.equals("action") || tag.equals("group")) {
      actions.put(e.getAttribute("id"), instance);
    }
    else if (tag.equals("listener")) {
      listeners.computeIfAbsent(e.getAttribute("topic"), k -> new ArrayList<>()).add(instance);
    }
    else {
      extensions.computeIfAbsent(namespace + "." + tag, k -> new ArrayList<>()).add(instance);
      if (e.hasAttribute("language")) {
        languageExtensions.computeIfAbsent(namespace + "." + tag + "#" + e.getAttribute("language"), k -> new ArrayList<>()).add(instance);
      }
    }
    if (tag.equals("group")) {
      walk(e, namespace);
    }
  }

  private Object create(String className) {
    return create(className, "INSTANCE");
  }

  /** Creates the class as the host would: its Kotlin object or the named static field, or a constructor taking nothing, the project or the scope. */
  private Object create(String className, String fieldName) {
    if (created.containsKey(className)) return created.get(className);
    Object result;
    try {
      Class<?> type = Class.forName(className, true, HostLoader.class.getClassLoader());
      result = null;
      for (Field field : type.getDeclaredFields()) {
        if (field.getName().equals(fieldName) && field.getType() == type) result = field.get(null);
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
      result = t instanceof InvocationTargetException ? t.getCause() : t;
    }
    created.put(className, result);
    return result;
  }

  private Object[] argumentsFor(Class<?>[] parameterTypes) {
    Object[] arguments = new Object[parameterTypes.length];
    for (int i = 0; i < parameterTypes.length; i++) {
      if (parameterTypes[i].isInstance(project)) arguments[i] = project;
      else if (parameterTypes[i].isInstance(module)) arguments[i] = module;
      else if (parameterTypes[i].isInstance(scope)) arguments[i] = scope;
      else if (parameterTypes[i].isInstance(appSession)) arguments[i] = appSession;
      else if (parameterTypes[i].isInstance(projectSession)) arguments[i] = projectSession;
      else return null;
    }
    return arguments;
  }

  /** Each registered class with the instance created, or the error that stopped it. */
  public Map<String, Object> getCreated() {
    return created;
  }

  public <T> T getService(Class<T> serviceClass) {
    Object instance = service(serviceClass.getName());
    if (instance == null && serviceClass.isAnnotationPresent(Service.class)) {
      instance = create(serviceClass.getName());
      if (instance instanceof Throwable) instance = null;
      else services.put(serviceClass.getName(), instance);
    }
    return serviceClass.cast(instance);
  }

  /** The service registered under the key, created on its first request; null if none is or it failed. */
  private synchronized Object service(String key) {
    Object instance = services.get(key);
    if (instance == null && serviceImplementations.containsKey(key)) {
      instance = create(serviceImplementations.get(key));
      if (instance instanceof Throwable) return null;
      services.put(key, instance);
    }
    return instance;
  }

  /** The module service registered under the key, created for the host's module on its first request. */
  private synchronized Object moduleService(String key) {
    Object instance = moduleServices.get(key);
    if (instance == null && moduleServiceImplementations.containsKey(key)) {
      instance = create(moduleServiceImplementations.get(key));
      if (instance instanceof Throwable) return null;
      moduleServices.put(key, instance);
    }
    return instance;
  }

  public List<Object> getExtensions(String extensionPointName) {
    return extensions.getOrDefault(extensionPointName, List.of());
  }

  /** The extensions registered on the point for the language with the id. */
  public List<Object> getExtensions(String extensionPointName, String languageId) {
    return languageExtensions.getOrDefault(extensionPointName + "#" + languageId, List.of());
  }

  /** An extension the program registers while it runs, kept until the disposable is disposed. */
  public void registerExtension(String extensionPointName, Object extension, Disposable parentDisposable) {
    List<Object> own = extensions.computeIfAbsent(extensionPointName, k -> new ArrayList<>());
    own.add(extension);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> own.remove(extension));
  }

  public Object getAction(String id) {
    return actions.get(id);
  }

  /** The id the action is registered under, or null. */
  public String getActionId(Object action) {
    for (Map.Entry<String, Object> entry : actions.entrySet()) {
      if (entry.getValue() == action) return entry.getKey();
    }
    return null;
  }

  public List<String> getActionIds() {
    return List.copyOf(actions.keySet());
  }

  /** An action the program registers while it runs, as the host's action manager keeps it. */
  public void registerAction(String id, Object action) {
    actions.put(id, action);
  }

  public List<Object> getListeners(String topic) {
    return listeners.getOrDefault(topic, List.of());
  }

  public Project getProject() {
    return project;
  }

  public Application getApplication() {
    return application;
  }

  public ClientAppSession getClientAppSession() {
    return appSession;
  }

  public ClientProjectSession getClientProjectSession() {
    return projectSession;
  }

  /** The project's one module, named after the project directory. */
  public Module getModule() {
    return module;
  }

  /** What the application and the project share: services and the message bus of this host. */
  private abstract class HostComponents extends UserDataHolderBase implements ComponentManager {
    @Override
    public <T> T getService(Class<T> serviceClass) {
      return HostLoader.this.getService(serviceClass);
    }

    @Override
    public MessageBus getMessageBus() {
      return messageBus;
    }

    @Override
    public boolean isDisposed() {
      return false;
    }

    @Override
    public void dispose() {
    }
  }

  private class HostApplication extends HostComponents implements Application {
    @Override
    public boolean isUnitTestMode() {
      return false;
    }

    @Override
    public void addApplicationListener(ApplicationListener listener, Disposable parent) {
      List<Object> own = listeners.computeIfAbsent(ApplicationListener.class.getName(), k -> new ArrayList<>());
      own.add(listener);
      com.intellij.openapi.util.Disposer.register(parent, () -> own.remove(listener));
    }

    /** Tells the application listeners that the write action starts and that it has finished. */
    @Override
    public void runWriteAction(Runnable action) {
      List<Object> own = List.copyOf(getListeners(ApplicationListener.class.getName()));
      own.forEach(listener -> ((ApplicationListener)listener).writeActionStarted(action));
      try {
        action.run();
      }
      finally {
        own.forEach(listener -> ((ApplicationListener)listener).writeActionFinished(action));
      }
    }

    @Override
    public void invokeLater(Runnable runnable) {
      javax.swing.SwingUtilities.invokeLater(runnable);
    }
  }

  /** The host's own client: local, and the one that drives it. */
  private class HostAppSession extends HostComponents implements ClientAppSession {
    @Override
    public boolean isLocal() {
      return true;
    }

    @Override
    public boolean isController() {
      return true;
    }

    @Override
    public com.intellij.codeWithMe.ClientId getClientId() {
      return com.intellij.codeWithMe.ClientId.Companion.getLocalId();
    }
  }

  private class HostProject extends HostComponents implements Project {
    private final Path dir;

    HostProject(Path dir) {
      this.dir = dir;
    }

    @Override
    public String getName() {
      return String.valueOf(dir.getFileName());
    }

    @Override
    public String getBasePath() {
      return dir.toString();
    }
  }

  private class HostModule extends UserDataHolderBase implements Module {
    @Override
    public Project getProject() {
      return project;
    }

    @Override
    public String getName() {
      return project.getName();
    }

    @Override
    public <T> T getService(Class<T> serviceClass) {
      return serviceClass.cast(moduleService(serviceClass.getName()));
    }
  }

  /** Publishes to the listeners registered for a topic's listener class and to those subscribed since. */
  private class HostMessageBus implements MessageBus {
    @Override
    public <L> L syncPublisher(Topic<L> topic) {
      Class<L> type = topic.getListenerClass();
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        for (Object listener : List.copyOf(getListeners(type.getName()))) {
          method.invoke(listener, args);
        }
        return null;
      }));
    }

    @Override
    public MessageBusConnection connect() {
      return new MessageBusConnection() {
        private final List<Runnable> unsubscribes = new ArrayList<>();

        @Override
        public <L> void subscribe(Topic<L> topic, L handler) {
          List<Object> own = listeners.computeIfAbsent(topic.getListenerClass().getName(), k -> new ArrayList<>());
          own.add(handler);
          unsubscribes.add(() -> own.remove(handler));
        }

        @Override
        public void dispose() {
          unsubscribes.forEach(Runnable::run);
        }
      };
    }

    @Override
    public MessageBusConnection connect(Disposable parentDisposable) {
      MessageBusConnection connection = connect();
      com.intellij.openapi.util.Disposer.register(parentDisposable, connection);
      return connection;
    }

    @Override
    public MessageBusConnection simpleConnect() {
      return connect();
    }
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
