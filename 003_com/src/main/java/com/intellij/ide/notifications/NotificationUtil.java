package com.intellij.ide.notifications;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.info.ActionEntry;
import com.intellij.ide.info.NotificationKind;
import com.intellij.ide.info.NotificationModel;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.product.context.ProductContext;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.CallSites;
import com.jetbrains.common.ref.ValueRef;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class NotificationUtil {
  private static int state;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table that decodeString reads from.
  static {
    String[] strings = new String[21];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    setState(0);
    char chunkLength = '\u000b';
    int position = -1;
    int chunkKey = 116;
    boolean secondPart = false;
    while (true) {
      String chunk = data.substring(++position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 50;
            break;
          case 1:
            mask = 77;
            break;
          case 2:
            mask = 47;
            break;
          case 3:
            mask = 54;
            break;
          case 4:
            mask = 15;
            break;
          case 5:
            mask = 126;
            break;
          default:
            mask = 49;
            break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      chunkKey = 49;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[21];
  }

  public static void setFocusKeys(JTextArea textArea, int keyHigh, int keyMiddle, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    Set forwardKeys = (Set) invoke(null, CallSites.args(KeyStroke.getKeyStroke(decodeString(1303097940 + 16717,
        1303097940 - 751, (int) key))), -5488054946886588931L, key);
    textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
    Set backwardKeys = (Set) invoke(null, CallSites.args(KeyStroke.getKeyStroke(decodeString(1303097940 + 16716,
        1303097940 + 1714, (int) key))), -5488054946886588931L, key);
    textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
  }

  public static void showNotification(@NlsContexts.NotificationTitle String title,
                                      @NlsContexts.NotificationContent String content,
                                      long key,
                                      NotificationType type) {
    long parseKey = key ^ 0x5d3130487f3cL;
    long notifyKey = key ^ 0x2d6f723f84faL;
    long kindKey = key ^ 0x4ed079f69e2eL;
    long titleKey = key ^ 0x3fbe28528743L;
    long contentKey = key ^ 0x510fc50a1e72L;
    long typeKey = key ^ 0x1d15d47d1756L;
    NotificationModel model = (NotificationModel) invoke(null, CallSites.args(title, (int) (parseKey >>> 32),
        (int) (parseKey << 32 >>> 48), content, (short) (int) (parseKey << 48 >>> 48)), 3814642307483485640L, key);
    if (model == null) {
      // Plain notification when the content is not a structured one.
      invoke(null, CallSites.args(title, content, type, notifyKey,
          (Function<Notification, Notification>) notification -> notification), 3815674352467457534L, key);
      return;
    }
    NotificationKind kind = (NotificationKind) invoke(model, CallSites.args((int) (kindKey >>> 32),
        (int) (kindKey << 32 >>> 48), (short) (int) (kindKey << 48 >>> 48)), 3815596593074137728L, key);
    String notificationTitle = (String) invoke(model, CallSites.args(titleKey), 3815242941404005591L, key);
    String notificationContent = (String) invoke(model, CallSites.args((int) (contentKey >>> 32),
        (int) (contentKey << 32 >>> 48), (short) (int) (contentKey << 48 >>> 48)), 3815140696146170347L, key);
    NotificationType notificationType = kind == null
        ? type
        : (NotificationType) invoke(kind, CallSites.args(typeKey), 3815328708072239274L, key);
    invoke(null, CallSites.args(notificationTitle, notificationContent, notificationType, notifyKey,
        (Function<Notification, Notification>) notification -> {
          long lambdaKey = 44347883873239L;
          long actionsKey = lambdaKey ^ 0x7915492f5c68L;
          long actionKey = lambdaKey ^ 0x2ca8430c75eeL;
          Object actions = invoke(model, CallSites.args((int) (actionsKey >>> 32), (int) (actionsKey << 32 >>> 48),
              (short) (int) (actionsKey << 48 >>> 48)), 7030370170218051355L, lambdaKey);
          Iterator<?> iterator = (Iterator<?>) invoke(actions, CallSites.noArgs(), 7098860163216843823L, lambdaKey);
          while ((Boolean) invoke(iterator, CallSites.noArgs(), 7099168047618755201L, lambdaKey)) {
            ActionEntry entry = (ActionEntry) invoke(iterator, CallSites.noArgs(), 7099250402360437896L, lambdaKey);
            NotificationAction action =
                (NotificationAction) invoke(entry, CallSites.args(actionKey), 7034398498885482161L, lambdaKey);
            notification.addAction(action);
          }
          return notification;
        }), 3815674352467457534L, key);
  }

  private static NotificationModel parseNotification(@NlsContexts.NotificationTitle String title, int keyHigh,
                                                     int keyMiddle, String content, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    try {
      Element element = JDOMUtil.load(content);
      if (!decodeString(-2111930910 - -(char) -29187, 2111930910 - (char) -19192, (int) key).equals(element.getName())) {
        return null;
      }
      Namespace namespace = element.getNamespace();
      String message = element.getChildText(decodeString(-2111930910 - -(char) -29188, -2111930910 - -(char) -21942,
          (int) key), namespace);
      if (message == null) {
        return null;
      }
      String feature = element.getChildText(decodeString(-2111930910 - -(char) -29193, -2111930910 - -(char) -19180,
          (int) key), namespace);
      String kindText = element.getChildText(decodeString(-2111930910 - -(char) -29194, 2111930910 - (char) -31809,
          (int) key), namespace);
      NotificationKind kind;
      if (decodeString(-2111930910 - -(char) -29191, -2111930910 - -(char) -28582, (int) key).equals(kindText)) {
        kind = (NotificationKind) staticField(5458539831404531271L, key);
      }
      else if (decodeString(-2111930910 - -(char) -29192, 2111930910 - (char) -25508, (int) key).equals(kindText)) {
        kind = (NotificationKind) staticField(5458478558770402008L, key);
      }
      else if (decodeString(-2111930910 - -(char) -29197, -2111930910 - -(char) -2489, (int) key).equals(kindText)) {
        kind = (NotificationKind) staticField(5458394625688446335L, key);
      }
      else {
        kind = null;
      }
      Element actionsElement = element.getChild(decodeString(-2111930910 - -(char) -29198, 2111930910 - (char) -7836,
          (int) key), namespace);
      List<ActionData> actions;
      if (actionsElement != null) {
        actions = new ArrayList<>();
        Iterator<?> iterator = (Iterator<?>) invoke(actionsElement.getChildren(decodeString(-2111930910 - -(char) -29195,
            2111930910 - (char) -25813, (int) key), namespace), CallSites.noArgs(), 5246952005685480686L, key);
        while ((Boolean) invoke(iterator, CallSites.noArgs(), 5248181114502947025L, key)) {
          Element action = (Element) invoke(iterator, CallSites.noArgs(), 5248274610691770072L, key);
          String name = action.getChildText(decodeString(-2111930910 - -(char) -29196, 2111930910 - (char) -6991,
              (int) key), namespace);
          if (name == null) {
            continue;
          }
          String actionId = action.getChildText(decodeString(-2111930910 - -(char) -29201, 2111930910 - (char) -14409,
              (int) key), namespace);
          if (actionId != null) {
            invoke(actions, CallSites.args(new ActionData(name, actionId)), 5250572646646522170L, key);
          }
        }
      }
      else {
        actions = (List<ActionData>) invoke(null, CallSites.noArgs(), 5190106633936304414L, key);
      }
      return new NotificationRecord(kind, feature, title, message, actions);
    }
    catch (Throwable ignored) {
      return null;
    }
  }

  public static void showModelNotification(ProductContext context, long key, NotificationModel model) {
    long contextKey = key ^ 0x4bc0844fe0edL;
    long countKey = key ^ 0x54145ecda978L;
    long titleKey = key ^ 0x45b39fe1f858L;
    long contentKey = key ^ 0x2b0272b96169L;
    long kindKey = key ^ 0x34ddce45e135L;
    long typeKey = key ^ 0x671863ce684dL;
    long notifyKey = key ^ 0x5762c58cfbe1L;
    if ((Boolean) invoke(context, CallSites.args((int) (contextKey >>> 32), (int) (contextKey << 32 >>> 48),
        (short) (int) (contextKey << 48 >>> 48)), 5447607885345604062L, key)) {
      int count = (Integer) invoke(model, CallSites.args((int) (countKey >>> 32), (int) (countKey << 32 >>> 48),
          (short) (int) (countKey << 48 >>> 48)), 5469718900413729405L, key);
      if (count >= 0 && InProductNotificationDialog.enabled()) {
        invoke(ApplicationManager.getApplication(), CallSites.args((Runnable) () -> {
          long dialogKey = 87778017195351L;
          long groupKey = dialogKey ^ 0x13fb32a1558fL;
          int groupCount = (Integer) invoke(model, CallSites.args((int) (groupKey >>> 32), (int) (groupKey << 32 >>> 48),
              (short) (int) (groupKey << 48 >>> 48)), -5251443785286912374L, dialogKey);
          long time = (Long) invoke(null, CallSites.noArgs(), -5431742835458254202L, dialogKey);
          InProductNotificationDialog dialog = new InProductNotificationDialog(null, groupCount, time);
          dialog.show();
          dialog.handleAction();
        }, ModalityState.nonModal()), 5221902848806025503L, key);
        return;
      }
    }
    Object notificationTitle = invoke(model, CallSites.args(titleKey), 5469917722387200972L, key);
    Object notificationContent = invoke(model, CallSites.args((int) (contentKey >>> 32), (int) (contentKey << 32 >>> 48),
        (short) (int) (contentKey << 48 >>> 48)), 5470008991866072816L, key);
    Object kind = invoke(model, CallSites.args((int) (kindKey >>> 32), (int) (kindKey << 32 >>> 48),
        (short) (int) (kindKey << 48 >>> 48)), 5469836079327384987L, key);
    Object notificationType = invoke(kind, CallSites.args(typeKey), 5470113450032992177L, key);
    invoke(null, CallSites.args(notificationTitle, notificationContent, notificationType, notifyKey,
        (Function<Notification, Notification>) notification -> {
          long lambdaKey = 68489958734033L;
          long actionsKey = lambdaKey ^ 0x6f0a4d5b076eL;
          long actionKey = lambdaKey ^ 0x3ab747782ee8L;
          Object actions = invoke(model, CallSites.args((int) (actionsKey >>> 32), (int) (actionsKey << 32 >>> 48),
              (short) (int) (actionsKey << 48 >>> 48)), 4221828284480826397L, lambdaKey);
          Iterator<?> iterator = (Iterator<?>) invoke(actions, CallSites.noArgs(), 4143911621275844393L, lambdaKey);
          while ((Boolean) invoke(iterator, CallSites.noArgs(), 4144254655560077703L, lambdaKey)) {
            ActionEntry entry = (ActionEntry) invoke(iterator, CallSites.noArgs(), 4144310836766865294L, lambdaKey);
            NotificationAction action =
                (NotificationAction) invoke(entry, CallSites.args(actionKey), 4222443737519254967L, lambdaKey);
            notification.addAction(action);
          }
          return notification;
        }), 5469768630001945317L, key);
  }

  /**
   * Expires earlier notifications with the same type, title and content, then posts a new one built by
   * <code>configurator</code> once the application is ready.
   */
  public static void showNotificationWithActions(@NlsContexts.NotificationTitle String title,
                                                 @NlsContexts.NotificationContent String content,
                                                 NotificationType type,
                                                 long key,
                                                 Function configurator) {
    invoke(null, CallSites.args((ApplicationReadyAction) application -> {
      long actionKey = 16491173704772L;
      long expireKey = actionKey ^ 0x4e3cd3dd7a0aL;
      long notificationKey = actionKey ^ 0x633c0dccf134L;
      invoke(null, CallSites.args((int) (expireKey >>> 32), (Predicate<Notification>) notification -> {
        long matchKey = 59392108272523L;
        return (Boolean) invoke(null, CallSites.args(type, notification.getType()), 1877677542619569313L, matchKey)
               && (Boolean) invoke(null, CallSites.args(title, notification.getTitle()), 1877677542619569313L, matchKey)
               && (Boolean) invoke(null, CallSites.args(content, notification.getContent()), 1877677542619569313L, matchKey);
      }, (int) (expireKey << 32 >>> 48), (short) (int) (expireKey << 48 >>> 48)), -716626544787915176L, actionKey);
      Object configured = invoke(configurator,
          CallSites.args(new ExpirableNotification(title, content, notificationKey, type)), -744213930051615156L, actionKey);
      Notifications.Bus.notify((Notification) configured);
    }, key ^ 0x226efeefd00fL), -5507147269600768337L, key);
  }

  public static void expireNotifications(int keyHigh, Predicate matcher, int keyMiddle, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    ExpirableNotification[] notifications =
        NotificationsManager.getNotificationsManager().getNotificationsOfType(ExpirableNotification.class, null);
    for (ExpirableNotification notification : notifications) {
      if ((Boolean) invoke(matcher, CallSites.args(notification), -8094276710429223631L, key)) {
        notification.expire();
      }
    }
  }

  public static void postWithCallback(long key, Consumer handler, Runnable onCancel) {
    invoke(null, CallSites.args(new CallbackTask(handler, onCancel), key ^ 0x1e4d057b5d48L), 4527686214106186728L, key);
  }

  /**
   * Runs <code>doNow</code> on the EDT once the application is ready; retries later while it is not.
   */
  public static void runWhenAppReady(@NotNull ApplicationReadyAction doNow, long key) {
    SwingUtilities.invokeLater(() -> {
      long lambdaKey = 22870040012314L;
      long scheduleKey = lambdaKey ^ 0x5900b54d4b6fL;
      long disposedKey = lambdaKey ^ 0x7cfc62dd4bd8L;
      Application application = ApplicationManager.getApplication();
      if (application == null || !LoadingState.APP_READY.isOccurred()) {
        invoke(null, CallSites.args(application == null ? 3000L : 100L, (Runnable) () -> {
          long retryKey = 4765966928383L;
          invoke(null, CallSites.args(doNow, retryKey ^ 0x796397436bb1L), 589115795796374801L, retryKey);
        }, scheduleKey), 7228364801385706697L, lambdaKey);
        return;
      }
      if (application.isDisposed()) {
        invoke(doNow, CallSites.args(disposedKey), 7228473960076558945L, lambdaKey);
        return;
      }
      invoke(doNow, CallSites.args(application), 7213488941570535511L, lambdaKey);
    });
  }

  /**
   * Executes <code>runnable</code> on the application thread pool once the application is ready;
   * otherwise retries after 3 seconds.
   */
  public static void executeWhenReady(@NotNull Runnable runnable, int keyHigh, int keyMiddle, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    if (LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null) {
      invoke(AppExecutorUtil.getAppExecutorService(), CallSites.args(runnable), 2437240422418572732L, key);
      return;
    }
    ScheduledExecutorService executor = AppExecutorUtil.getAppScheduledExecutorService();
    invoke(executor, CallSites.args((Runnable) () -> {
      long retryKey = 94249408200708L;
      long partsKey = retryKey ^ 0x1724c78d209cL;
      invoke(null, CallSites.args(runnable, (int) (partsKey >>> 32), (int) (partsKey << 32 >>> 48),
          (short) (int) (partsKey << 48 >>> 48)), 166268354261897478L, retryKey);
    }, 3000L, TimeUnit.MILLISECONDS), 2390199145352365439L, key);
  }

  /**
   * Runs <code>runnable</code> when the application frame is created, right away if the application is
   * already disposed, or retries later while the application is not ready.
   */
  public static void runOnAppStart(@NotNull Runnable runnable, long key) {
    long scheduleKey = key ^ 0x2bcb6fc415abL;
    if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
      invoke(null, CallSites.args(3000L, (Runnable) () -> {
        long retryKey = 67239960879904L;
        invoke(null, CallSites.args(runnable, retryKey ^ 0x5b2087ee9bfeL), -6730369476610692029L, retryKey);
      }, scheduleKey), 4221066605314009613L, key);
      return;
    }
    Application application = ApplicationManager.getApplication();
    if (application.isDisposed()) {
      runnable.run();
      return;
    }
    application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new LifecycleListener(runnable));
  }

  public static boolean invokeNonModal(long key, Runnable runnable) {
    return (Boolean) invoke(null, CallSites.args(runnable, ModalityState.nonModal(), key ^ 0x274fead7835L),
        6568131791717659640L, key);
  }

  /**
   * Runs <code>runnable</code> on the EDT and waits; returns false when the current modality does not accept
   * <code>modalityState</code> and the runnable was skipped.
   */
  public static boolean invokeAndWaitInModality(Runnable runnable, @NotNull ModalityState modalityState, long key) {
    long refKey = key ^ 0x74efa359eed3L;
    long resultKey = key ^ 0x3e6f9ed148b3L;
    final ValueRef ran = new ValueRef<>(Boolean.TRUE, refKey);
    EdtInvocationManager.invokeAndWaitIfNeeded(
      () -> {
        long lambdaKey = 28521370300183L;
        long setKey = lambdaKey ^ 0x2c59d7c9ecf0L;
        Application app = ApplicationManager.getApplication();
        if (app != null && !ModalityState.current().accepts(modalityState)) {
          invoke(ran, CallSites.args(setKey, Boolean.FALSE), 3258463226881970691L, lambdaKey);
          return;
        }
        runnable.run();
      }
    );
    return (Boolean) invoke(ran, CallSites.args(resultKey), 2361904723551044029L, key);
  }

  public static void setState(int value) {
    state = value;
  }

  public static int getState() {
    return state;
  }

  public static int checkState() {
    return getState() == 0 ? 42 : 0;
  }

  private static String decodeString(int line, int linkHash, int key) {
    int index = (line ^ key ^ 0x425a) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 77; break;
        case 1: seed = 141; break;
        case 2: seed = 137; break;
        case 3: seed = 206; break;
        case 4: seed = 109; break;
        case 5: seed = 51; break;
        case 6: seed = 170; break;
        case 7: seed = 176; break;
        case 8: seed = 187; break;
        case 9: seed = 61; break;
        case 10: seed = 68; break;
        case 11: seed = 157; break;
        case 12: seed = 53; break;
        case 13: seed = 253; break;
        case 14: seed = 69; break;
        case 15: seed = 88; break;
        case 16: seed = 41; break;
        case 17: seed = 63; break;
        case 18: seed = 250; break;
        case 19: seed = 38; break;
        case 20: seed = 122; break;
        case 21: seed = 32; break;
        case 22: seed = 44; break;
        case 23: seed = 153; break;
        case 24: seed = 28; break;
        case 25: seed = 162; break;
        case 26: seed = 193; break;
        case 27: seed = 45; break;
        case 28: seed = 124; break;
        case 29: seed = 78; break;
        case 30: seed = 168; break;
        case 31: seed = 208; break;
        case 32: seed = 29; break;
        case 33: seed = 58; break;
        case 34: seed = 150; break;
        case 35: seed = 31; break;
        case 36: seed = 248; break;
        case 37: seed = 214; break;
        case 38: seed = 173; break;
        case 39: seed = 238; break;
        case 40: seed = 171; break;
        case 41: seed = 33; break;
        case 42: seed = 198; break;
        case 43: seed = 139; break;
        case 44: seed = 11; break;
        case 45: seed = 112; break;
        case 46: seed = 216; break;
        case 47: seed = 143; break;
        case 48: seed = 100; break;
        case 49: seed = 85; break;
        case 50: seed = 79; break;
        case 51: seed = 74; break;
        case 52: seed = 42; break;
        case 53: seed = 65; break;
        case 54: seed = 64; break;
        case 55: seed = 60; break;
        case 56: seed = 121; break;
        case 57: seed = 104; break;
        case 58: seed = 229; break;
        case 59: seed = 7; break;
        case 60: seed = 146; break;
        case 61: seed = 197; break;
        case 62: seed = 255; break;
        case 63: seed = 101; break;
        case 64: seed = 164; break;
        case 65: seed = 191; break;
        case 66: seed = 196; break;
        case 67: seed = 169; break;
        case 68: seed = 129; break;
        case 69: seed = 130; break;
        case 70: seed = 254; break;
        case 71: seed = 59; break;
        case 72: seed = 128; break;
        case 73: seed = 4; break;
        case 74: seed = 244; break;
        case 75: seed = 16; break;
        case 76: seed = 24; break;
        case 77: seed = 98; break;
        case 78: seed = 90; break;
        case 79: seed = 230; break;
        case 80: seed = 47; break;
        case 81: seed = 103; break;
        case 82: seed = 56; break;
        case 83: seed = 172; break;
        case 84: seed = 223; break;
        case 85: seed = 215; break;
        case 86: seed = 111; break;
        case 87: seed = 3; break;
        case 88: seed = 26; break;
        case 89: seed = 93; break;
        case 90: seed = 252; break;
        case 91: seed = 119; break;
        case 92: seed = 181; break;
        case 93: seed = 154; break;
        case 94: seed = 221; break;
        case 95: seed = 236; break;
        case 96: seed = 203; break;
        case 97: seed = 25; break;
        case 98: seed = 127; break;
        case 99: seed = 160; break;
        case 100: seed = 138; break;
        case 101: seed = 82; break;
        case 102: seed = 102; break;
        case 103: seed = 159; break;
        case 104: seed = 218; break;
        case 105: seed = 132; break;
        case 106: seed = 5; break;
        case 107: seed = 106; break;
        case 108: seed = 249; break;
        case 109: seed = 194; break;
        case 110: seed = 241; break;
        case 111: seed = 246; break;
        case 112: seed = 166; break;
        case 113: seed = 151; break;
        case 114: seed = 174; break;
        case 115: seed = 158; break;
        case 116: seed = 6; break;
        case 117: seed = 247; break;
        case 118: seed = 35; break;
        case 119: seed = 117; break;
        case 120: seed = 73; break;
        case 121: seed = 37; break;
        case 122: seed = 131; break;
        case 123: seed = 52; break;
        case 124: seed = 211; break;
        case 125: seed = 15; break;
        case 126: seed = 232; break;
        case 127: seed = 91; break;
        case 128: seed = 2; break;
        case 129: seed = 22; break;
        case 130: seed = 136; break;
        case 131: seed = 179; break;
        case 132: seed = 155; break;
        case 133: seed = 209; break;
        case 134: seed = 67; break;
        case 135: seed = 110; break;
        case 136: seed = 188; break;
        case 137: seed = 19; break;
        case 138: seed = 156; break;
        case 139: seed = 71; break;
        case 140: seed = 105; break;
        case 141: seed = 30; break;
        case 142: seed = 243; break;
        case 143: seed = 245; break;
        case 144: seed = 148; break;
        case 145: seed = 80; break;
        case 146: seed = 185; break;
        case 147: seed = 251; break;
        case 148: seed = 234; break;
        case 149: seed = 207; break;
        case 150: seed = 84; break;
        case 151: seed = 178; break;
        case 152: seed = 220; break;
        case 153: seed = 13; break;
        case 154: seed = 120; break;
        case 155: seed = 76; break;
        case 156: seed = 54; break;
        case 157: seed = 94; break;
        case 158: seed = 147; break;
        case 159: seed = 175; break;
        case 160: seed = 210; break;
        case 161: seed = 55; break;
        case 162: seed = 213; break;
        case 163: seed = 224; break;
        case 164: seed = 217; break;
        case 165: seed = 81; break;
        case 166: seed = 242; break;
        case 167: seed = 86; break;
        case 168: seed = 72; break;
        case 169: seed = 1; break;
        case 170: seed = 95; break;
        case 171: seed = 186; break;
        case 172: seed = 126; break;
        case 173: seed = 177; break;
        case 174: seed = 14; break;
        case 175: seed = 200; break;
        case 176: seed = 135; break;
        case 177: seed = 189; break;
        case 178: seed = 12; break;
        case 179: seed = 115; break;
        case 180: seed = 144; break;
        case 181: seed = 145; break;
        case 182: seed = 70; break;
        case 183: seed = 205; break;
        case 184: seed = 50; break;
        case 185: seed = 18; break;
        case 186: seed = 219; break;
        case 187: seed = 212; break;
        case 188: seed = 133; break;
        case 189: seed = 182; break;
        case 190: seed = 225; break;
        case 191: seed = 8; break;
        case 192: seed = 75; break;
        case 193: seed = 201; break;
        case 194: seed = 9; break;
        case 195: seed = 195; break;
        case 196: seed = 20; break;
        case 197: seed = 48; break;
        case 198: seed = 222; break;
        case 199: seed = 180; break;
        case 200: seed = 57; break;
        case 201: seed = 23; break;
        case 202: seed = 226; break;
        case 203: seed = 40; break;
        case 204: seed = 66; break;
        case 205: seed = 99; break;
        case 206: seed = 39; break;
        case 207: seed = 134; break;
        case 208: seed = 123; break;
        case 209: seed = 149; break;
        case 210: seed = 10; break;
        case 211: seed = 118; break;
        case 212: seed = 49; break;
        case 213: seed = 184; break;
        case 214: seed = 21; break;
        case 215: seed = 96; break;
        case 216: seed = 240; break;
        case 217: seed = 107; break;
        case 218: seed = 114; break;
        case 219: seed = 27; break;
        case 220: seed = 0; break;
        case 221: seed = 165; break;
        case 222: seed = 108; break;
        case 223: seed = 83; break;
        case 224: seed = 233; break;
        case 225: seed = 116; break;
        case 226: seed = 92; break;
        case 227: seed = 237; break;
        case 228: seed = 34; break;
        case 229: seed = 36; break;
        case 230: seed = 163; break;
        case 231: seed = 142; break;
        case 232: seed = 202; break;
        case 233: seed = 87; break;
        case 234: seed = 113; break;
        case 235: seed = 204; break;
        case 236: seed = 62; break;
        case 237: seed = 17; break;
        case 238: seed = 140; break;
        case 239: seed = 190; break;
        case 240: seed = 167; break;
        case 241: seed = 43; break;
        case 242: seed = 235; break;
        case 243: seed = 199; break;
        case 244: seed = 183; break;
        case 245: seed = 89; break;
        case 246: seed = 192; break;
        case 247: seed = 125; break;
        case 248: seed = 228; break;
        case 249: seed = 239; break;
        case 250: seed = 46; break;
        case 251: seed = 152; break;
        case 252: seed = 161; break;
        case 253: seed = 227; break;
        case 254: seed = 231; break;
        default: seed = 97; break;
      }
      int keyBits = linkHash ^ key;
      int evenKey = (keyBits & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((keyBits & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Resolves the target method through CallSites and invokes it, rethrowing what the target threw.
  private static Object invoke(Object target, Object[] arguments, long methodId, long key) {
    try {
      Method method = CallSites.method(methodId, key);
      try {
        return method.invoke(target, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static Object staticField(long fieldId, long key) {
    try {
      return CallSites.field(fieldId, key).get(null);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
