/*
 * Builds the consent panel for the CodeWithMe settings and binds its widgets to that settings
 * object in both directions. createPanel is the entry point: it stacks an HTML text pane, a state
 * view, a row of options and a final row that holds the confirm and second buttons above a hidden
 * progress label. createOptionsPanel, addPrimaryOption and addSecondaryOption place check boxes in
 * one shared GroupLayout, and each check box both listens to the settings and writes back to them.
 * All visible text comes from ConsentBundle-style message lookups whose keys are produced by
 * decrypt from the tables set up in the static block. Every method catches Throwable and rethrows
 * it unchanged through sneakyThrow, so reflective failures surface as their original exceptions.
 */
package com.intellij.ide.consent;

import com.intellij.ide.notifications.ConsentBundle;
import com.intellij.ide.notifications.HelpLinkComponent;
import com.intellij.ide.notifications.ui.settings.CodeWithMeSettings;
import com.intellij.ide.notifications.ui.settings.HelpLinkModel;
import com.intellij.ide.notifications.ui.settings.SettingsModel;
import com.intellij.ide.notifications.ui.settings.SettingsState;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.e;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

// Most calls are dispatched reflectively: e.d(hash, key) resolves a method, e.c(hash, key) a field,
// e.a(...) packs the call arguments. Every method receives its own key, derived from the caller's key.
class ConsentPanel extends ConsentBasePanel<CodeWithMeSettings> {
  /**
   * Packed table filled once by the static block; decrypt reads it by index and never writes to
   * it.
   */
  private static final String[] strings;
  /**
   * Per-index memo for decrypt, the same size as strings; a null slot means that entry has not
   * been decoded yet.
   */
  private static final String[] cache;

  static {
    // Holds 33 slots, which both packed blocks together must fill exactly, or the next write goes
    // out of bounds.
    String[] decoded = new String[33];
    int count = 0;
    // first block of packed strings, each part prefixed by its length
    String packed = "";
    int packedLength = "".length();
    // The first part's length is given here; each later part's length is read from the character
    // just before that part.
    char partLength = '\u001b';
    // Starts at -1 so that the increment at the top of the loop lands on the first character of
    // the part.
    int offset = -1;
    while (true) {
      offset++;
      // The key 74 is combined with the rotating mask in decodePart, so the same packed text
      // decodes differently under the second block's key.
      decoded[count++] = decodePart(packed.substring(offset, offset + partLength), 74);
      // Skips past the part just decoded; if that offset is still inside the packed text, the
      // character there is the next part's length.
      if ((offset += partLength) < packedLength) {
        partLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    // second block of packed strings
    packed = "";
    // The second block restarts offset and length but keeps count, so its parts follow the first
    // block's parts in the same array.
    packedLength = "".length();
    partLength = '\u0013';
    offset = -1;
    while (true) {
      offset++;
      // Uses key 107 instead of 74, so the two blocks cannot share decoded text even when their
      // packed characters match.
      decoded[count++] = decodePart(packed.substring(offset, offset + partLength), 107);
      if ((offset += partLength) < packedLength) {
        partLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    strings = decoded;
    // Allocated after strings is complete, so that decrypt always finds a cache slot for every
    // table index.
    cache = new String[33];
  }

  /**
   * Reverses a per-character XOR: each character is XORed with key ^ mask, where the mask repeats
   * with a period of seven positions. Applying the same function twice returns the input, because
   * XOR is its own inverse. The result is interned, so equal decoded parts share one String
   * instance.
   */
  private static String decodePart(String part, int key) {
    char[] chars = part.toCharArray();
    int index = 0;
    // the first character is always decoded, even for an empty part
    do {
      int mask;
      // Position 7 reuses the mask of position 0, position 8 that of position 1, and so on.
      switch (index % 7) {
        case 0: mask = 68; break;
        case 1: mask = 60; break;
        case 2: mask = 60; break;
        case 3: mask = 73; break;
        case 4: mask = 97; break;
        case 5: mask = 95; break;
        default: mask = 31; break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    }
    while (index < chars.length);
    return new String(chars).intern();
  }

  /**
   * The settings check runs while the super arguments are evaluated, so a null settings object
   * fails before the base constructor runs.
   */
  ConsentPanel(@NotNull long key, @NotNull CodeWithMeSettings settings) {
    super(key ^ 0x48d19433cbd4L, requireSettings(settings),
          ConsentBundle.message(decrypt(-1549378470 + -(char) -21088, -1549378470 + -(char) -18293, (int) key),
                                key ^ 0x6157c25d28ebL, new Object[0]));
  }

  /**
   * Guards the constructor argument: index 0 reaches the default branches of failOnInvalidType,
   * which throw an IllegalArgumentException.
   */
  private static CodeWithMeSettings requireSettings(CodeWithMeSettings settings) {
    if (settings == null) {
      failOnInvalidType(0);
    }
    return settings;
  }

  @Override
  @NotNull
  JPanel createPanel(int keyHigh, int keyMiddle, short keyLow) {
    try {
      // the call key is split over the three parameters
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long wholePanelKey = key ^ 0x42a15cfddfa3L;
      // Splitting a derived key is the inverse of the packing above: bits 32 and up, then bits 16
      // to 31, then bits 0 to 15. A callee that takes three parts reassembles exactly this value.
      int wholePanelKeyHigh = (int) (wholePanelKey >>> 32);
      int wholePanelKeyMiddle = (int) (wholePanelKey << 32 >>> 48);
      int wholePanelKeyLow = (int) (wholePanelKey << 48 >>> 48);
      // One message key is shared by every text lookup in this method; only the decrypted lookup
      // name changes between calls.
      long messageKey = key ^ 0x49ca17e00600L;
      long confirmButtonKey = key ^ 0x1330dcd5a958L;
      long listenerKey = key ^ 0x3041859a77b2L;
      long secondButtonKey = key ^ 0x477c837adf77L;
      int secondButtonKeyHigh = (int) (secondButtonKey >>> 32);
      int secondButtonKeyMiddle = (int) (secondButtonKey << 32 >>> 48);
      int secondButtonKeyLow = (int) (secondButtonKey << 48 >>> 48);
      long buttonsKey = key ^ 0x1e591633ae5fL;
      long stackedKey = key ^ 0x597b964cc93cL;
      int stackedKeyHigh = (int) (stackedKey >>> 32);
      int stackedKeyMiddle = (int) (stackedKey << 32 >>> 48);
      int stackedKeyLow = (int) (stackedKey << 48 >>> 48);
      long optionsKey = key ^ 0x57bba96e6d5bL;
      long optionsRowKey = key ^ 0x19819c579a5bL;
      long stateViewKey = key ^ 0x39863b3052afL;
      long lastRowKey = key ^ 0x2f3264e0ad3eL;
      int lastRowKeyHigh = (int) (lastRowKey >>> 32);
      int lastRowKeyMiddle = (int) (lastRowKey << 32 >>> 48);
      int lastRowKeyLow = (int) (lastRowKey << 48 >>> 48);

      // The GridBagLayout is passed into the reflective constructor call, so the panel returned
      // here already owns its layout.
      Object[] wholePanelArgs = e.a(wholePanelKeyHigh, new GridBagLayout(), wholePanelKeyMiddle, (short) wholePanelKeyLow);
      Method newWholePanel = e.d(-608737367935267145L, key);
      JBPanel wholePanel;
      try {
        // Static targets are invoked with null as the receiver; the InvocationTargetException
        // wrapper is stripped so that callers see the callee's own exception.
        wholePanel = (JBPanel) newWholePanel.invoke(null, wholePanelArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Every cell defaults to filling both directions, anchoring at the top left, and taking all
      // extra width, so each row stretches to the panel's width.
      GridBag gbc = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0D);

      // The arguments have the same shape as the ConsentBundle.message call in the constructor: a
      // decrypted key, the call key and an empty parameter array.
      Object[] buttonTextArgs = e.a(decrypt(1981254120 + (char) -2456, -1981385190 - -(char) -5355, (int) key), messageKey,
                                    new Object[0]);
      // The same method hash is resolved again for the HTML text, the progress text and the last
      // row's text, each time with a different decrypted key.
      Method buttonTextMethod = e.d(-815907305010342935L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Reads this panel's settings through a reflectively resolved field; the same field hash is
      // read again further down each time the settings are needed.
      CodeWithMeSettings settings = (CodeWithMeSettings) e.c(-608683757832490483L, key).get(this);
      Object[] prepareArgs = e.a(settings);
      Method prepareSettings = e.d(-611143374203456673L, key);
      try {
        // Runs on the settings before any widget is created, so the button and listeners built
        // below see the prepared settings.
        prepareSettings.invoke(null, prepareArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The lambda reads the local settings captured here, not the field, so clicking the button
      // confirms this exact settings object.
      Object[] confirmButtonArgs = e.a(buttonText, (Runnable) () -> settings.confirm(), confirmButtonKey);
      Method newConfirmButton = e.d(-639130070848922312L, key);
      JButton confirmButton;
      try {
        confirmButton = (JButton) newConfirmButton.invoke(this, confirmButtonArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      SwingHelper.HtmlViewerBuilder htmlBuilder = new SwingHelper.HtmlViewerBuilder();

      JEditorPane pane = htmlBuilder.create();
      StyleSheet cssStyleSheets = StyleSheetUtil.getDefaultStyleSheet();
      // Two extra style sheets are layered on top of the default one; rules added later take
      // precedence over earlier ones with equal specificity.
      cssStyleSheets.addStyleSheet(StyleSheetUtil.loadStyleSheet(decrypt(1981254120 + (char) -2453,
                                                                         1981385190 - (char) -19080, (int) key)));
      cssStyleSheets.addStyleSheet(StyleSheetUtil.loadStyleSheet(decrypt(1981254120 + (char) -2454,
                                                                         -1981385190 - -(char) -4040, (int) key)));
      // The editor kit is replaced before setText, so the HTML is parsed with the combined style
      // sheet and not the builder's default kit.
      pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(cssStyleSheets).build());

      Object[] allDataArgs = e.a(decrypt(1981254120 + (char) -2451, 1981385190 - (char) -28010, (int) key), messageKey,
                                 new Object[0]);
      Method allDataMethod = e.d(-815907305010342935L, key);
      String allData;
      try {
        allData = (String) allDataMethod.invoke(null, allDataArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      pane.setText(allData);

      Object[] labelTextArgs = e.a(decrypt(1981254120 + (char) -2452, -1981385190 - -(char) -15931, (int) key), messageKey,
                                   new Object[0]);
      Method labelTextMethod = e.d(-815907305010342935L, key);
      String labelText;
      try {
        labelText = (String) labelTextMethod.invoke(null, labelTextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Uses the platform's animated spinner, placed on the leading side of the text so it follows
      // the text direction.
      JLabel progressLabel = new JLabel(labelText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      progressLabel.setBorder(JBUI.Borders.emptyTop(14));
      // Starts hidden; only the settings-state listener registered below can show it.
      progressLabel.setVisible(false);
      CodeWithMeSettings listenedSettings = (CodeWithMeSettings) e.c(-608683757832490483L, key).get(this);
      // The listener gets its first argument from a static field read with a null receiver, plus
      // its own derived key, and it changes only the label's visibility.
      Object[] listenerArgs = e.a(e.c(-599234864102826049L, key).get(null), listenerKey, (Consumer<SettingsState>) state -> {
        try {
          // A fixed key, because the lambda does not reuse the key of the createPanel call that
          // registered it.
          long stateKey = 39956065425626L;
          long stateCheckKey = stateKey ^ 0x19f52a3aca45L;
          int stateCheckKeyHigh = (int) (stateCheckKey >>> 32);
          int stateCheckKeyMiddle = (int) (stateCheckKey << 32 >>> 48);
          int stateCheckKeyLow = (int) (stateCheckKey << 48 >>> 48);
          int[] flowState = ControlFlags.get();
          boolean visible;
          // With no flow state and no settings state, the label is hidden without calling the
          // state check.
          if (flowState == null && state == null) {
            visible = false;
          }
          else {
            Object[] stateCheckArgs = e.a(stateCheckKeyHigh, stateCheckKeyMiddle, (short) stateCheckKeyLow);
            Method stateCheck = e.d(1911378828041448744L, stateKey);
            try {
              // Unboxes the reflective result; the check method must return a Boolean, or this
              // cast fails.
              visible = (Boolean) stateCheck.invoke(state, stateCheckArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          progressLabel.setVisible(visible);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method addListener = e.d(-601709565392403963L, key);
      try {
        addListener.invoke(listenedSettings, listenerArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Order matters: the confirm button is first and the second button is next, and the button
      // layout call receives them in that order.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = confirmButton;
      Object[] secondButtonArgs = e.a(secondButtonKeyHigh, secondButtonKeyMiddle, (short) secondButtonKeyLow);
      Method newSecondButton = e.d(-638009702362258702L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) newSecondButton.invoke(this, secondButtonArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      buttons[1] = secondButton;
      // The derived key comes before the component array in the argument list.
      Object[] buttonsArgs = e.a(buttonsKey, buttons);
      Method layoutButtons = e.d(-637853264503718129L, key);
      Object buttonsPanel;
      try {
        buttonsPanel = layoutButtons.invoke(null, buttonsArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The buttons sit above the progress label, so showing the label does not move the buttons.
      Object[] stackedArgs = e.a(stackedKeyHigh, buttonsPanel, progressLabel, stackedKeyMiddle, (short) stackedKeyLow);
      Method stackPanels = e.d(-706659186874843530L, key);
      JPanel stackedPanel;
      try {
        stackedPanel = (JPanel) stackPanels.invoke(null, stackedArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The row context and row model are read from this panel before the options are built; the
      // model is the same settings field again, typed as SettingsModel.
      Object rowContext = e.c(-608131077365884056L, key).get(this);
      SettingsModel rowModel = (SettingsModel) e.c(-608683757832490483L, key).get(this);
      JBPanel rowPanel = new JBPanel();
      // The confirm button goes to the options panel, whose enabled listener switches it on and
      // off.
      Object[] optionsArgs = e.a(optionsKey, (CodeWithMeSettings) e.c(-608683757832490483L, key).get(this), confirmButton);
      Method newOptions = e.d(-706591806698444277L, key);
      Object options;
      try {
        options = newOptions.invoke(this, optionsArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The two nulls and false fill the remaining row parameters; the options row gets no text,
      // unlike the last row.
      Object[] optionsRowArgs = e.a(rowContext, rowModel, rowPanel, options, optionsRowKey, null, null, false);
      Method newOptionsRow = e.d(-701627241200364045L, key);
      LinkRow optionsRow;
      try {
        optionsRow = (LinkRow) newOptionsRow.invoke(null, optionsRowArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The HTML pane spans the whole line; the rows added after it each start a new line at the
      // first cell.
      wholePanel.add(pane, gbc.nextLine().next().coverLine());

      Object[] stateViewArgs = e.a((CodeWithMeSettings) e.c(-608683757832490483L, key).get(this), stateViewKey);
      Method newStateView = e.d(-706513065733436919L, key);
      JComponent stateView;
      try {
        stateView = (JComponent) newStateView.invoke(null, stateViewArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The state view and the options row take the default constraints, so they stretch in width
      // only.
      wholePanel.add(stateView, gbc.nextLine().next());

      wholePanel.add(optionsRow, gbc.nextLine().next());

      SettingsModel lastRowModel = (SettingsModel) e.c(-608683757832490483L, key).get(this);
      // Only the low part of the last-row key is narrowed here; the high and middle parts go into
      // the argument array as ints.
      short lastRowKeyShort = (short) lastRowKeyLow;
      Object[] lastRowTextArgs = e.a(decrypt(1981254120 + (char) -2449, 1981385190 - (char) -21736, (int) key), messageKey,
                                     new Object[0]);
      Method lastRowTextMethod = e.d(-815907305010342935L, key);
      Object lastRowText;
      try {
        lastRowText = lastRowTextMethod.invoke(null, lastRowTextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The stacked button panel and its text go into the last row, with null and false for the
      // remaining parameters.
      Object[] lastRowArgs = e.a(lastRowKeyHigh, lastRowKeyMiddle, lastRowModel, lastRowKeyShort, stackedPanel, lastRowText,
                                 null, false);
      Method newLastRow = e.d(-610193603286671243L, key);
      LinkRow lastRow;
      try {
        lastRow = (LinkRow) newLastRow.invoke(this, lastRowArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // A 16-pixel top inset separates the buttons from the options, and weighty 1.0 gives this
      // row all extra height, so the rows above keep their preferred heights.
      wholePanel.add(lastRow, gbc.nextLine().next().coverLine().insetTop(16).weighty(1.0));

      if (keyMiddle >= 0 && wholePanel == null) {
        Object[] reportArgs = e.a(1);
        Method report = e.d(-706484107599782970L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      return wholePanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Places the button panel above the overlay component in a fresh panel. Both children share a
   * leading-aligned horizontal group, so their left edges match.
   */
  @NotNull
  private static JPanel createStackedPanel(@NotNull int keyHigh, @NotNull JComponent buttonPanel,
                                           @NotNull JComponent overlayPanel, int keyMiddle, short keyLow) {
    try {
      // Same three-part packing as in createPanel, with keyHigh in bits 32 and up.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x50b5f8fd4df0L;
      int[] flowState = ControlFlags.get();
      Object current = buttonPanel;
      if (flowState == null) {
        if (current == null) {
          Object[] reportArgs = e.a(2);
          Method report = e.d(4543649380980396794L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        current = overlayPanel;
      }
      if (keyHigh >= 0) {
        if (current == null) {
          Object[] reportArgs = e.a(3);
          Method report = e.d(4543649380980396794L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] panelArgs = e.a(panelKey);
        Method newPanel = e.d(4518650198586212294L, key);
        try {
          current = newPanel.invoke(null, panelArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      JBPanel stackPanel = (JBPanel) current;
      // The layout is set on the panel before groups are attached; GroupLayout accepts components
      // added to its groups after installation.
      GroupLayout gl = new GroupLayout(stackPanel);
      stackPanel.setLayout(gl);
      GroupLayout.ParallelGroup hg = gl.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vg = gl.createSequentialGroup();
      gl.setHorizontalGroup(hg);
      gl.setVerticalGroup(vg);

      hg.addComponent(buttonPanel).addComponent(overlayPanel);
      // A trailing gap of 0 to 32767 soaks up any extra height, so both children stay at their
      // preferred heights at the top.
      vg.addComponent(buttonPanel).addComponent(overlayPanel).addGap(0, 0, 32767);
      if (keyHigh >= 0 && stackPanel == null) {
        Object[] reportArgs = e.a(4);
        Method report = e.d(4543649380980396794L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      return stackPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Wraps the help link that the settings return for a key read from a static field; the component
   * gets its own derived key.
   */
  @NotNull
  private static JComponent createStateView(@NotNull CodeWithMeSettings settings, long key) {
    try {
      long helpLinkKey = key ^ 0x7bd1d5c8047cL;
      long componentKey = key ^ 0xd7c721b2541L;
      if (settings == null) {
        Object[] reportArgs = e.a(5);
        Method report = e.d(-6585060951052121751L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object[] helpLinkArgs = e.a(e.c(-6563286196794673776L, key).get(null), helpLinkKey);
      Method getHelpLink = e.d(-6554141198639594863L, key);
      Object helpLinkModel;
      try {
        // Invoked on the settings object itself, so the help link model comes from these settings.
        helpLinkModel = getHelpLink.invoke(settings, helpLinkArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The help link model returned above is passed to HelpLinkComponent without a null check.
      return new HelpLinkComponent((HelpLinkModel) helpLinkModel, componentKey);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a panel of check boxes whose horizontal and vertical groups are created here and then
   * filled by addPrimaryOption and, if it applies, addSecondaryOption. The passed button is kept
   * enabled or disabled to match the settings.
   */
  @NotNull
  private JComponent createOptionsPanel(@NotNull long key, @NotNull CodeWithMeSettings settings, @NotNull JButton button) {
    try {
      long panelKey = key ^ 0x5e75c7dfe997L;
      long enabledListenerKey = key ^ 0x67fa2cf41ae9L;
      long primaryOptionKey = key ^ 0x541d5c4d8eb5L;
      long helpLinkKey = key ^ 0x15ec47963b88L;
      long secondaryOptionKey = key ^ 0x75e3b3c65a5fL;
      if (settings == null) {
        Object[] reportArgs = e.a(6);
        Method report = e.d(-7248183193065474403L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object current = button;
      if (key > 0L) {
        if (current == null) {
          Object[] reportArgs = e.a(7);
          Method report = e.d(-7248183193065474403L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] panelArgs = e.a(panelKey);
        Method newPanel = e.d(-7290634373943518303L, key);
        try {
          current = newPanel.invoke(null, panelArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      JBPanel optionsPanel = (JBPanel) current;
      // The horizontal group is parallel, so each option row starts at the leading edge; the
      // vertical group is sequential, so the rows stack in the order they are added.
      GroupLayout layout = new GroupLayout(optionsPanel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      optionsPanel.setLayout(layout);

      // Settings push their enabled flag into the button; the button never writes back.
      Object[] enabledArgs = e.a(e.c(-7269269765289828535L, key).get(null), enabledListenerKey,
                                 (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
      Method addEnabledListener = e.d(-7278630717205336226L, key);
      try {
        addEnabledListener.invoke(settings, enabledArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The primary option is always added, and before the secondary one, so it appears first in
      // both groups.
      Object[] primaryArgs = e.a(primaryOptionKey, settings, layout, horizontalGroup, verticalGroup);
      Method addPrimary = e.d(-7248027529426021930L, key);
      try {
        addPrimary.invoke(this, primaryArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] helpLinkArgs = e.a(e.c(-7269642259506339902L, key).get(null), helpLinkKey);
      Method getHelpLink = e.d(-7277978129752408731L, key);
      Object helpLink;
      try {
        helpLink = getHelpLink.invoke(settings, helpLinkArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The cast has to succeed before the null test; a result of any other type fails here with a
      // ClassCastException.
      HelpLinkModel helpLinkModel = (HelpLinkModel) helpLink;
      // the second option is only shown when it has a help link
      if (key > 0L && helpLinkModel != null) {
        Object[] secondaryArgs = e.a(settings, layout, horizontalGroup, verticalGroup, secondaryOptionKey, helpLinkModel);
        Method addSecondary = e.d(-7248099529841827195L, key);
        try {
          addSecondary.invoke(null, secondaryArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      if (key > 0L && optionsPanel == null) {
        Object[] reportArgs = e.a(8);
        Method report = e.d(-7248183193065474403L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return optionsPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Adds one check box with a help link beside it and a description below, all to the groups
   * passed in. The check box and the setting stay in step in both directions. The vertical group
   * must be the sequential group of the same layout, because gaps and rows are appended to it in
   * order.
   */
  private void addPrimaryOption(@NotNull long key, @NotNull CodeWithMeSettings settings, @NotNull GroupLayout layout,
                                @NotNull GroupLayout.ParallelGroup horizontalGroup,
                                @NotNull GroupLayout.SequentialGroup verticalGroup) {
    try {
      long messageKey = key ^ 0x4a6ce2c3e5eeL;
      long checkBoxKey = key ^ 0x2b0d024ba12aL;
      long selectionListenerKey = key ^ 0x33e770b9945cL;
      long styleKey = key ^ 0x4e80b7fe6a50L;
      long descriptionKey = key ^ 0x7453793f9fd9L;
      long helpLinkKey = key ^ 0x41f11bdbb53dL;
      long helpLinkComponentKey = key ^ 0x375cbc089400L;
      long offsetKey = key ^ 0x76dc04a86fbeL;
      if (settings == null) {
        Object[] reportArgs = e.a(9);
        Method report = e.d(1575155773245077544L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (key >= 0L && layout == null) {
        Object[] reportArgs = e.a(10);
        Method report = e.d(1575155773245077544L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (key >= 0L && horizontalGroup == null) {
        Object[] reportArgs = e.a(11);
        Method report = e.d(1575155773245077544L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object current = verticalGroup;
      if (key >= 0L) {
        if (current == null) {
          Object[] reportArgs = e.a(12);
          Method report = e.d(1575155773245077544L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] titleArgs = e.a(decrypt(-2093318970 - -(char) -6414, -2093318970 - -(char) -16758, (int) key), messageKey,
                                 new Object[0]);
        Method titleMethod = e.d(1676274779970449415L, key);
        try {
          current = titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String title = (String) current;

      // Concatenating with "" turns a null title into the text "null" instead of passing null.
      Object[] checkBoxArgs = e.a(checkBoxKey, title + "");
      Method newCheckBox = e.d(1496017226463275344L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) newCheckBox.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The three decrypt arguments for the description are computed before the listeners are
      // wired and used only after the style call.
      int descriptionIndex = -2093318970 - -(char) -6415;
      // Settings to check box: a change in the setting calls setSelected, which does not fire an
      // ActionEvent, so it does not loop back through the action listener below.
      Object[] selectionArgs = e.a(e.c(1561352368726217212L, key).get(null), selectionListenerKey,
                                   (Consumer<Boolean>) selected -> checkBox.setSelected(selected));
      Method addSelectionListener = e.d(1461505973137383915L, key);
      try {
        addSelectionListener.invoke(settings, selectionArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      int descriptionSeed = 2093318970 - (char) -10630;
      int descriptionKeyPart = (int) key;
      // Check box to settings: user clicks fire this listener, which writes the new selection back
      // with a fixed key and its derived variant.
      checkBox.addActionListener(event -> {
        try {
          long actionKey = 119506537624367L;
          Object[] actionArgs = e.a(e.c(3503311960528008393L, actionKey).get(null), Boolean.valueOf(checkBox.isSelected()),
                                    actionKey ^ 0x664a4b4591a3L);
          Method setOption = e.d(3565885672235016906L, actionKey);
          try {
            setOption.invoke(settings, actionArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      // Styling is applied through an instance method of this panel, after both listeners are
      // attached.
      Object[] styleArgs = e.a(checkBox, styleKey);
      Method applyStyle = e.d(1499325271792663492L, key);
      try {
        applyStyle.invoke(this, styleArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] descriptionTextArgs = e.a(decrypt(descriptionIndex, descriptionSeed, descriptionKeyPart), messageKey,
                                         new Object[0]);
      Method descriptionTextMethod = e.d(1676274779970449415L, key);
      Object descriptionText;
      try {
        descriptionText = descriptionTextMethod.invoke(null, descriptionTextArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The description uses the medium JBFont, smaller than the check box text.
      Object[] descriptionArgs = e.a(descriptionKey, descriptionText, JBFont.medium());
      Method newDescription = e.d(1496100876414999233L, key);
      JEditorPane description;
      try {
        description = (JEditorPane) newDescription.invoke(null, descriptionArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Links inside the description open in the system browser.
      description.addHyperlinkListener(new BrowserHyperlinkListener());

      Object[] helpLinkArgs = e.a(e.c(1561598323531051701L, key).get(null), helpLinkKey);
      Method getHelpLink = e.d(1462044177155371984L, key);
      Object helpLink;
      try {
        helpLink = getHelpLink.invoke(settings, helpLinkArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      HelpLinkComponent helpLinkComponent = new HelpLinkComponent((HelpLinkModel) helpLink, helpLinkComponentKey);

      // ParallelGroup.addGroup returns the same group, so rowGroup is horizontalGroup itself and
      // the description row is added beside the check box row in the same parallel group.
      GroupLayout.ParallelGroup rowGroup = horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox)
                                                                      .addComponent(helpLinkComponent));
      GroupLayout.SequentialGroup descriptionGroup = layout.createSequentialGroup();
      Object[] offsetArgs = e.a(checkBox, offsetKey);
      Method getOffset = e.d(1575266404592775430L, key);
      int textOffset;
      try {
        textOffset = (Integer) getOffset.invoke(null, offsetArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // indent the description to the check box text
      rowGroup.addGroup(descriptionGroup.addGap(JBUI.scale(textOffset) - description.getInsets().left).addComponent(description));
      // A 14-pixel gap above the row, the check box and help link aligned on their text baseline,
      // then 1 pixel before the description.
      verticalGroup.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(helpLinkComponent)).addGap(JBUI.scale(1)).addComponent(description);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the x position in pixels where the check box text starts, measured from the check
   * box's left edge, so descriptions can be indented to match.
   */
  private static int getTextOffset(@NotNull JCheckBox checkBox, long key) {
    try {
      int[] flowState = ControlFlags.get();
      if (flowState == null && checkBox == null) {
        Object[] reportArgs = e.a(13);
        Method report = e.d(8818722107770132374L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // The UI delegate is read on each call, so a look and feel switch between calls changes the
      // result.
      ButtonUI ui = checkBox.getUI();
      int isDarcula = (Object) ui instanceof DarculaCheckBoxUI ? 1 : 0;
      if (flowState != null) {
        return isDarcula;
      }
      // fixed offset for other look and feels
      if (isDarcula == 0) {
        return 28;
      }
      // For the Darcula UI the text rectangle's x is taken as is, already in pixels for the check
      // box's current size.
      return ((DarculaCheckBoxUI) (Object) ui).getTextRect(checkBox).x;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Adds a second check box with only a help link and no description, bound to the settings both
   * ways like the primary option. It is called only when a help link model exists, and that model
   * is shown beside the box.
   */
  private static void addSecondaryOption(@NotNull CodeWithMeSettings settings, @NotNull GroupLayout layout,
                                         @NotNull GroupLayout.ParallelGroup horizontalGroup,
                                         @NotNull GroupLayout.SequentialGroup verticalGroup, @NotNull long key,
                                         @NotNull HelpLinkModel helpLinkModel) {
    try {
      long messageKey = key ^ 0x6b920d483104L;
      long checkBoxKey = key ^ 0xaf3edc075c0L;
      long selectionListenerKey = key ^ 0x12199f3240b6L;
      long helpLinkComponentKey = key ^ 0x16a2538340eaL;
      if (settings == null) {
        Object[] reportArgs = e.a(14);
        Method report = e.d(-4524373617971663678L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (key > 0L && layout == null) {
        Object[] reportArgs = e.a(15);
        Method report = e.d(-4524373617971663678L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (key >= 0L && horizontalGroup == null) {
        Object[] reportArgs = e.a(16);
        Method report = e.d(-4524373617971663678L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (key > 0L && verticalGroup == null) {
        Object[] reportArgs = e.a(17);
        Method report = e.d(-4524373617971663678L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Object current = helpLinkModel;
      if (key > 0L) {
        if (current == null) {
          Object[] reportArgs = e.a(18);
          Method report = e.d(-4524373617971663678L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] titleArgs = e.a(decrypt(1823576910 - (char) -9230, 1823576910 - (char) -15773, (int) key), messageKey,
                                 new Object[0]);
        Method titleMethod = e.d(-4347817551047269139L, key);
        try {
          current = titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String title = (String) current;

      // Same null-to-"null" behaviour of the concatenation as in the primary option.
      Object[] checkBoxArgs = e.a(checkBoxKey, title + "");
      Method newCheckBox = e.d(-4600204629463089734L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) newCheckBox.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The setting drives the check box through setSelected, which does not trigger the action
      // listener below.
      Object[] selectionArgs = e.a(e.c(-4521022876247815720L, key).get(null), selectionListenerKey,
                                   (Consumer<Boolean>) selected -> checkBox.setSelected(selected));
      Method addSelectionListener = e.d(-4565966063602436863L, key);
      try {
        addSelectionListener.invoke(settings, selectionArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Writes the user's choice back to the settings with a fixed key, independent of this
      // method's key.
      checkBox.addActionListener(event -> {
        try {
          long actionKey = 85743674498718L;
          Object[] actionArgs = e.a(e.c(-7121225590880348746L, actionKey).get(null), Boolean.valueOf(checkBox.isSelected()),
                                    actionKey ^ 0x470142be3c12L);
          Method setOption = e.d(-7147859760169971845L, actionKey);
          try {
            setOption.invoke(settings, actionArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // The model passed in is used directly; no help link lookup is made here.
      HelpLinkComponent helpLinkComponent = new HelpLinkComponent(helpLinkModel, helpLinkComponentKey);
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(helpLinkComponent));
      // Only a 3-pixel gap separates this row from the primary option's description, so the second
      // option reads as part of the same block.
      verticalGroup.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(helpLinkComponent));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a formatted message for the given index and throws it. Indices 1, 4 and 8 produce an
   * IllegalStateException, every other index an IllegalArgumentException. The message and its
   * arguments are all decrypted with one fixed key.
   */
  private static void failOnInvalidType(int index) {
    long key = 67366485613707L;
    int[] flowState = ControlFlags.get();
    String format;
    switch (index) {
      // Indices 1, 4 and 8 use a format that takes two arguments; all other indices use one that
      // takes three.
      case 1: case 4: case 8: format = decrypt(-76413810 - 23401, 76413810 + 20710, (int) key); break;
      default: format = decrypt(-76413810 - 23402, 76413810 + 10366, (int) key); break;
    }
    int size;
    if (flowState != null) {
      size = index;
    }
    else {
      // Without a flow state, the array size matches the chosen format: 2 arguments for indices 1,
      // 4 and 8, and 3 for the rest.
      switch (index) {
        case 1: case 4: case 8: size = 2; break;
        default: size = 3; break;
      }
    }
    Object[] args = new Object[size];
    if (flowState == null) {
      switch (index) {
        case 1: case 4: case 8: args[0] = decrypt(-76413810 - 23403, 76413810 + 24480, (int) key); break;
        case 2: args[0] = decrypt(-76413810 - 23406, -76413810 - 24891, (int) key); break;
        case 3: args[0] = decrypt(-76413810 - 23405, -76413810 + -(char) -32253, (int) key); break;
        case 7: args[0] = decrypt(-76413810 - 23376, -76413810 - 13738, (int) key); break;
        // Index pairs 10 and 15, 11 and 16, and 12 and 17 share their first argument; those are
        // the numbers packed for the layout, horizontal group and vertical group checks in the two
        // option builders.
        case 10: case 15: args[0] = decrypt(-76413810 - 23375, 76413810 + 24042, (int) key); break;
        case 11: case 16: args[0] = decrypt(-76413810 - 23378, -76413810 - 8603, (int) key); break;
        case 12: case 17: args[0] = decrypt(-76413810 - 23377, 76413810 + 29989, (int) key); break;
        case 13: args[0] = decrypt(-76413810 - 23380, -76413810 - 16788, (int) key); break;
        case 18: args[0] = decrypt(-76413810 - 23379, -76413810 - 4838, (int) key); break;
        default: args[0] = decrypt(-76413810 - 23404, 76413810 + (char) -31889, (int) key); break;
      }
    }
    // with a flow state set, each branch falls through to the following ones
    switch (index) {
      default:
        args[1] = decrypt(-76413810 - 23382, 76413810 + 13939, (int) key);
        if (flowState == null) break;
      case 1:
        args[1] = decrypt(-76413810 - 23381, 76413810 + 1528, (int) key);
        if (flowState == null) break;
      case 4:
        args[1] = decrypt(-76413810 - 23384, 76413810 + 23966, (int) key);
        if (flowState == null) break;
      case 8:
        args[1] = decrypt(-76413810 - 23383, -76413810 - 6850, (int) key);
        break;
    }
    // Without a flow state, indices 1, 4 and 8 must break before any write here, because their
    // array holds only two elements.
    switch (index) {
      default:
        args[2] = decrypt(-76413810 - 23386, 76413810 + 14153, (int) key);
        if (flowState == null) break;
      case 1: case 4: case 8:
        if (flowState == null) break;
      case 2: case 3:
        args[2] = decrypt(-76413810 - 23385, 76413810 + 12163, (int) key);
        if (flowState == null) break;
      case 5:
        args[2] = decrypt(-76413810 - 23388, 76413810 + 13970, (int) key);
        if (flowState == null) break;
      case 6: case 7:
        args[2] = decrypt(-76413810 - 23387, -76413810 - 3462, (int) key);
        if (flowState == null) break;
      case 9: case 10: case 11: case 12:
        args[2] = decrypt(-76413810 - 23390, -76413810 - 20662, (int) key);
        if (flowState == null) break;
      case 13:
        args[2] = decrypt(-76413810 - 23389, -76413810 - 6858, (int) key);
        if (flowState == null) break;
      case 14: case 15: case 16: case 17: case 18:
        args[2] = decrypt(-76413810 - 23424, -76413810 - 5090, (int) key);
        break;
    }
    // String.format ignores extra arguments, and a missing one fails with a
    // MissingFormatArgumentException.
    String message = String.format(format, args);
    RuntimeException exception;
    switch (index) {
      // Both types are unchecked, so callers need no throws clause for this method.
      case 1: case 4: case 8: exception = new IllegalStateException(message); break;
      default: exception = new IllegalArgumentException(message); break;
    }
    throw exception;
  }

  /**
   * Decodes one table entry and memoizes it. The index comes only from the first and third
   * arguments, and the second argument only seeds the keys. After the first call, a later call
   * with the same index returns the cached text, whatever its second argument.
   */
  private static String decrypt(int k1, int k2, int k3) {

    // Masking to 16 bits gives a value between 0 and 65535, but only 0 to 32 are valid here; any
    // other value throws ArrayIndexOutOfBoundsException on the cache access.
    int idx = (k1 ^ k3 ^ 30117) & 0xFFFF;
    if (cache[idx] == null) {
      // Works on a copy of the characters, so the table entry stays encoded.
      char[] ca = strings[idx].toCharArray();

      int k;
      // The low byte of the entry's first character selects a base value from this table; every
      // byte value from 0 to 255 has a case, and 255 falls to the default.
      switch (ca[0] & 0xFF) {
        case 0: k = 169; break;
        case 1: k = 126; break;
        case 2: k = 109; break;
        case 3: k = 181; break;
        case 4: k = 78; break;
        case 5: k = 158; break;
        case 6: k = 229; break;
        case 7: k = 39; break;
        case 8: k = 194; break;
        case 9: k = 160; break;
        case 10: k = 163; break;
        case 11: k = 151; break;
        case 12: k = 119; break;
        case 13: k = 137; break;
        case 14: k = 240; break;
        case 15: k = 91; break;
        case 16: k = 111; break;
        case 17: k = 43; break;
        case 18: k = 16; break;
        case 19: k = 248; break;
        case 20: k = 53; break;
        case 21: k = 124; break;
        case 22: k = 113; break;
        case 23: k = 189; break;
        case 24: k = 42; break;
        case 25: k = 249; break;
        case 26: k = 190; break;
        case 27: k = 105; break;
        case 28: k = 96; break;
        case 29: k = 34; break;
        case 30: k = 246; break;
        case 31: k = 252; break;
        case 32: k = 212; break;
        case 33: k = 224; break;
        case 34: k = 48; break;
        case 35: k = 184; break;
        case 36: k = 230; break;
        case 37: k = 7; break;
        case 38: k = 62; break;
        case 39: k = 150; break;
        case 40: k = 208; break;
        case 41: k = 127; break;
        case 42: k = 12; break;
        case 43: k = 60; break;
        case 44: k = 171; break;
        case 45: k = 148; break;
        case 46: k = 68; break;
        case 47: k = 147; break;
        case 48: k = 32; break;
        case 49: k = 107; break;
        case 50: k = 114; break;
        case 51: k = 135; break;
        case 52: k = 26; break;
        case 53: k = 44; break;
        case 54: k = 140; break;
        case 55: k = 73; break;
        case 56: k = 46; break;
        case 57: k = 103; break;
        case 58: k = 90; break;
        case 59: k = 178; break;
        case 60: k = 125; break;
        case 61: k = 95; break;
        case 62: k = 41; break;
        case 63: k = 33; break;
        case 64: k = 157; break;
        case 65: k = 85; break;
        case 66: k = 195; break;
        case 67: k = 200; break;
        case 68: k = 128; break;
        case 69: k = 131; break;
        case 70: k = 215; break;
        case 71: k = 166; break;
        case 72: k = 92; break;
        case 73: k = 251; break;
        case 74: k = 38; break;
        case 75: k = 216; break;
        case 76: k = 110; break;
        case 77: k = 162; break;
        case 78: k = 13; break;
        case 79: k = 83; break;
        case 80: k = 15; break;
        case 81: k = 174; break;
        case 82: k = 30; break;
        case 83: k = 222; break;
        case 84: k = 159; break;
        case 85: k = 168; break;
        case 86: k = 173; break;
        case 87: k = 64; break;
        case 88: k = 81; break;
        case 89: k = 250; break;
        case 90: k = 102; break;
        case 91: k = 11; break;
        case 92: k = 185; break;
        case 93: k = 54; break;
        case 94: k = 165; break;
        case 95: k = 164; break;
        case 96: k = 167; break;
        case 97: k = 187; break;
        case 98: k = 106; break;
        case 99: k = 27; break;
        case 100: k = 10; break;
        case 101: k = 98; break;
        case 102: k = 139; break;
        case 103: k = 199; break;
        case 104: k = 232; break;
        case 105: k = 22; break;
        case 106: k = 14; break;
        case 107: k = 223; break;
        case 108: k = 17; break;
        case 109: k = 192; break;
        case 110: k = 156; break;
        case 111: k = 161; break;
        case 112: k = 142; break;
        case 113: k = 45; break;
        case 114: k = 59; break;
        case 115: k = 47; break;
        case 116: k = 235; break;
        case 117: k = 130; break;
        case 118: k = 207; break;
        case 119: k = 19; break;
        case 120: k = 198; break;
        case 121: k = 233; break;
        case 122: k = 21; break;
        case 123: k = 29; break;
        case 124: k = 227; break;
        case 125: k = 122; break;
        case 126: k = 20; break;
        case 127: k = 94; break;
        case 128: k = 87; break;
        case 129: k = 217; break;
        case 130: k = 228; break;
        case 131: k = 23; break;
        case 132: k = 172; break;
        case 133: k = 49; break;
        case 134: k = 121; break;
        case 135: k = 143; break;
        case 136: k = 28; break;
        case 137: k = 132; break;
        case 138: k = 40; break;
        case 139: k = 4; break;
        case 140: k = 197; break;
        case 141: k = 245; break;
        case 142: k = 58; break;
        case 143: k = 117; break;
        case 144: k = 155; break;
        case 145: k = 66; break;
        case 146: k = 141; break;
        case 147: k = 193; break;
        case 148: k = 2; break;
        case 149: k = 243; break;
        case 150: k = 183; break;
        case 151: k = 76; break;
        case 152: k = 186; break;
        case 153: k = 77; break;
        case 154: k = 170; break;
        case 155: k = 253; break;
        case 156: k = 196; break;
        case 157: k = 242; break;
        case 158: k = 225; break;
        case 159: k = 218; break;
        case 160: k = 238; break;
        case 161: k = 63; break;
        case 162: k = 255; break;
        case 163: k = 214; break;
        case 164: k = 239; break;
        case 165: k = 247; break;
        case 166: k = 202; break;
        case 167: k = 129; break;
        case 168: k = 80; break;
        case 169: k = 188; break;
        case 170: k = 56; break;
        case 171: k = 65; break;
        case 172: k = 134; break;
        case 173: k = 50; break;
        case 174: k = 176; break;
        case 175: k = 112; break;
        case 176: k = 8; break;
        case 177: k = 61; break;
        case 178: k = 55; break;
        case 179: k = 52; break;
        case 180: k = 69; break;
        case 181: k = 97; break;
        case 182: k = 191; break;
        case 183: k = 9; break;
        case 184: k = 82; break;
        case 185: k = 57; break;
        case 186: k = 179; break;
        case 187: k = 123; break;
        case 188: k = 115; break;
        case 189: k = 18; break;
        case 190: k = 244; break;
        case 191: k = 99; break;
        case 192: k = 226; break;
        case 193: k = 204; break;
        case 194: k = 101; break;
        case 195: k = 237; break;
        case 196: k = 254; break;
        case 197: k = 72; break;
        case 198: k = 35; break;
        case 199: k = 6; break;
        case 200: k = 145; break;
        case 201: k = 213; break;
        case 202: k = 133; break;
        case 203: k = 75; break;
        case 204: k = 203; break;
        case 205: k = 211; break;
        case 206: k = 74; break;
        case 207: k = 138; break;
        case 208: k = 118; break;
        case 209: k = 231; break;
        case 210: k = 84; break;
        case 211: k = 93; break;
        case 212: k = 86; break;
        case 213: k = 71; break;
        case 214: k = 210; break;
        case 215: k = 37; break;
        case 216: k = 0; break;
        case 217: k = 3; break;
        case 218: k = 120; break;
        case 219: k = 153; break;
        case 220: k = 88; break;
        case 221: k = 154; break;
        case 222: k = 1; break;
        case 223: k = 221; break;
        case 224: k = 51; break;
        case 225: k = 219; break;
        case 226: k = 104; break;
        case 227: k = 220; break;
        case 228: k = 36; break;
        case 229: k = 5; break;
        case 230: k = 180; break;
        case 231: k = 144; break;
        case 232: k = 108; break;
        case 233: k = 24; break;
        case 234: k = 89; break;
        case 235: k = 182; break;
        case 236: k = 234; break;
        case 237: k = 175; break;
        case 238: k = 206; break;
        case 239: k = 177; break;
        case 240: k = 236; break;
        case 241: k = 67; break;
        case 242: k = 116; break;
        case 243: k = 25; break;
        case 244: k = 201; break;
        case 245: k = 70; break;
        case 246: k = 100; break;
        case 247: k = 149; break;
        case 248: k = 146; break;
        case 249: k = 209; break;
        case 250: k = 205; break;
        case 251: k = 79; break;
        case 252: k = 152; break;
        case 253: k = 31; break;
        case 254: k = 136; break;
        default: k = 241; break;
      }
      // decryption
      int base = k;

      // The low byte of k2 ^ k3 seeds the key for even positions and the next byte seeds the key
      // for odd positions; each has the base subtracted modulo 256. Worked example with a base of
      // 64 and k2 ^ k3 = 0x1234: even key 0x34 - 64 = -12, which becomes 244; odd key 0x12 - 64 =
      // -46, which becomes 210.
      int evenKey = (k2 ^ k3) & 255;
      evenKey -= base;
      if (evenKey < 0) evenKey += 256;

      int oddKey = ((k2 ^ k3) & 0xFFFF) >>> 8;
      oddKey -= base;
      if (oddKey < 0) oddKey += 256;

      for (int i = 0; i < ca.length; i++) {
        if (i % 2 == 0) {
          ca[i] ^= evenKey;
          // After the XOR, the key is rotated right by 3 within 8 bits and mixed with the decoded
          // character, so each character depends on all earlier characters at the same parity.
          // Example: a key of 0x01 rotates to 0x20 before the mix.
          evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ ca[i]) & 0xFF;
        } else {
          ca[i] ^= oddKey;
          oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ ca[i]) & 0xFF;
        }
      }
      // Interning makes the memoized text the same instance as any equal string literal or other
      // interned result.
      cache[idx] = new String(ca).intern();
    }
    return cache[idx];
  }

  // rethrows checked exceptions unwrapped from reflective calls without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and removed at run time, so the original throwable propagates as
    // is. Callers write throw sneakyThrow(t) so that the compiler sees the path end, because this
    // method never returns normally.
    throw (T) thrown;
  }
}
