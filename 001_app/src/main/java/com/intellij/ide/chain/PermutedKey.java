package com.intellij.ide.chain;

import java.util.Vector;

/*
 * A permutation (table) driven key, that is composed
 * by a chain link and it's corresponding masks.
 */
public class PermutedKey implements KeyNode {

  private long state;

  private int[] shifts;

  private KeyNode next;

  private long mask;

  private long[] masks;

  private static long[] bits = new long[64];

  static {
    long mask = 1;

    for (int i = 0; i < bits.length; i++) {
      bits[i] = mask;
      mask <<= 1L;
    }
  }

  private static int count;

  private static Object lock = new Object();

  private static Vector attachments = new Vector();

  private static Vector nodes = new Vector();

  static int[] tables;

  // First bit of the index part of a value, see intern(long).
  private static int start = 52;

  // Every this many interned nodes the shift table is copied.
  private static int cloneInterval = 128;

  private static int maxDepth = 17;

  public static Object getLock() {
    return lock;
  }

  static {
    initNodes();

    count = nodes.size();

    sort();
  }

  public static KeyNode create(long init, long mask, Object attachment) {
    ChainLink.setInverted(init > 0);

    KeyNode ret = ChainLink.exchange(wrap(init), wrap(mask));

    if (attachment != null) attachments.addElement(attachment);

    return ret;
  }

  static private KeyNode wrap(long value) {
    return new PermutedKey(value);
  }

  static KeyNode intern(long value) {
    int index = (int) permute(value, start, 63, tables, bits);

    if (index < count) {
      return (KeyNode) nodes.elementAt(index);
    } else {
      if (nodes.size() % cloneInterval == 0) tables = (int[]) tables.clone();

      PermutedKey ret = new PermutedKey(value);

      nodes.addElement(ret);

      return ret;
    }
  }

  static void initialize(ChainLink link) {
    count = nodes.size();

    sort();

    link.detach();
  }

  static void fillTable(ChainLink link) {
    sort();

    tables = new int[]{-62, -25, -49, -14, -17, -22, -31, -32,
                       -34, -43, -43, -21, -42, -33, -17, -20,
                       -17,  14, -43, -19, -39,  17,  -7, -21,
                       -23, -35,  25,  22, -22,   7, -25,  17,
                       21,  17,  -7,  20,  -9,  31,  19,  32,
                       -3,   7,  34,   3,  21,   9,  33,  23,
                       -1,   1,  22,  49,  43,  43,  42,  25,
                       -2,  -6,   2,  39,  35,  43,  62,   6};


    link.reset();
  }

  private PermutedKey(long value) {
    this.state = value;

    shifts = tables;

    masks = bits;
  }

  public long advance(long seed) {
    long ret = permute(state, 8, 55, shifts, masks);

    state ^= (seed ^ mask);

    if (next != null) {
      next.advance(seed);
    }

    return ret;
  }

  public void setMask(long mask) {
    this.mask = mask;
  }

  public void append(KeyNode node) {
    if((this != node)) {
      if(next == null) {
        next = node;
      } else {
        next.append(node);
      }
    }
  }

  public int hashCode() {
    return (int) permute(state, 0, 7, shifts, masks);
  }

  public boolean equals(Object object) {
    if(this == object) return true;

    if(object instanceof PermutedKey) {
      long value0 = permute(state, 0, 55, shifts, masks);

      PermutedKey key = (PermutedKey) object;

      if(value0 != permute(key.state, 0, 55, key.shifts, key.masks)) return false;

      return true;

    } else return false;
  }

  public boolean precedes(KeyNode node) {
    if(this == node) return true;

    if(node instanceof PermutedKey) {
      long value1 = permute(state, 56, 63, shifts, masks);

      PermutedKey key = (PermutedKey) node;

      if(value1-permute(key.state, 56, 63, key.shifts, key.masks)>0) return false;

      return true;

    } else return true;
  }

  public int[] getShifts() {
    return shifts;
  }

  private long prefix(int length) {
    return permute(state, 0, length - 1, shifts, masks);
  }

  private long range(int head, int tail) {
    return permute(state, head, tail, shifts, masks);
  }

  // Moves every bit of value by its entry in shifts, then keeps the bits bgn..end.
  private static long permute(long value, int bgn, int end, int[] shifts, long[] masks) {
    long ret = 0L;

    for (int i = 0, length = shifts.length; i < length; i++) {
      long temp = value & bits[i];
      int shift = shifts[i];

      if (temp != 0) { // skip the column if the value is lacking it.
        if (shift > 0) {
          temp >>>= shift;
        } else if (shift < 0) {
          shift = ~shift + 1;
          temp <<= shift;
        }

        ret |= temp;
      }
    }

    int bits = 64;

    int left = bits - 1 - end;
    if (left > 0) {
      ret <<= left;
    }

    int right = bgn + bits - 1 - end;
    if (right > 0) {
      ret >>>= right;
    }

    return ret;
  }

  private static void sort() {
    int size = nodes.size();

    Vector backing = new Vector(size);

    for (int i = 0; i < size; i++) {
      backing.addElement(nodes.elementAt(i));
    }

    mergeSort(0, nodes.size() - 1, nodes, backing, 0);
  }

  private static void mergeSort(int bgn, int end, Vector vector, Vector backing, int depth) {
    if (bgn < end) {
      int mid = bgn + (end - bgn) / 2;

      depth++;

      if (depth < maxDepth) {
        mergeSort(bgn, mid, vector, backing, depth);
        mergeSort(mid + 1, end, vector, backing, depth);
      }

      merge(bgn, mid, end, vector, backing);
    }
  }

  private static void merge(int head, int mid, int tail, Vector vector, Vector backing) {
    int i = head;
    int j = mid + 1;
    int k = head;

    for (int l = head; l <= tail; l++) {
      backing.setElementAt(vector.elementAt(l), l);
    }

    while ((i <= mid) && (j <= tail)) {
      Object object0 = backing.elementAt(i);
      Object object1 = backing.elementAt(j);

      if (((KeyNode) object0).precedes(((KeyNode) object1))) {
        vector.setElementAt(object0, k);

        i++;
      } else {
        vector.setElementAt(object1, k);

        j++;
      }

      k++;
    }

    while (i <= mid) {
      vector.setElementAt(backing.elementAt(i), k);

      k++;
      i++;
    }
  }

  private static void initNodes() {
    tables = new int[]{};

    nodes.addElement(new PermutedKey(7096613947642656331L));
    nodes.addElement(new PermutedKey(5224460317713946193L));
    nodes.addElement(new PermutedKey(3899410885142638849L));
    nodes.addElement(new PermutedKey(-7112518651298686567L));
    nodes.addElement(new PermutedKey(-2269600425082539314L));
    nodes.addElement(new PermutedKey(1723157011792084209L));
    nodes.addElement(new PermutedKey(-7779930816400633383L));
    nodes.addElement(new PermutedKey(71207070516735670L));
    nodes.addElement(new PermutedKey(-2126793273582112181L));
    nodes.addElement(new PermutedKey(-6576591596176716945L));
    nodes.addElement(new PermutedKey(-121502185968036437L));
    nodes.addElement(new PermutedKey(-6302864863449992795L));
    nodes.addElement(new PermutedKey(-9188493815244999782L));
    nodes.addElement(new PermutedKey(-4844488330529527549L));
    nodes.addElement(new PermutedKey(-8189128357759024582L));
    nodes.addElement(new PermutedKey(-994567201382819083L));
    nodes.addElement(new PermutedKey(6984082282407573542L));
    nodes.addElement(new PermutedKey(-3570572985199702554L));
    nodes.addElement(new PermutedKey(5787116753227474714L));
    nodes.addElement(new PermutedKey(7988254932934415236L));
    nodes.addElement(new PermutedKey(2358258086283942853L));
    nodes.addElement(new PermutedKey(8672071043794810601L));
    nodes.addElement(new PermutedKey(-6758265825816110284L));
    nodes.addElement(new PermutedKey(4206803201117364054L));
    nodes.addElement(new PermutedKey(-8805737165673270149L));
    nodes.addElement(new PermutedKey(-7689180531075705073L));
    nodes.addElement(new PermutedKey(-2491492633494101440L));
    nodes.addElement(new PermutedKey(708225379979208666L));
    nodes.addElement(new PermutedKey(472573013219764677L));
    nodes.addElement(new PermutedKey(-1654118122324173069L));
    nodes.addElement(new PermutedKey(-8831061160781126326L));
    nodes.addElement(new PermutedKey(-981124345857267977L));
    nodes.addElement(new PermutedKey(-7111460450248591021L));
    nodes.addElement(new PermutedKey(4603823635622265749L));
    nodes.addElement(new PermutedKey(-6931472886955442289L));
    nodes.addElement(new PermutedKey(-4226299096267833651L));
    nodes.addElement(new PermutedKey(3589418223179942319L));
    nodes.addElement(new PermutedKey(2015463776390752136L));
    nodes.addElement(new PermutedKey(-1244635145912723692L));
    nodes.addElement(new PermutedKey(2747103959502383127L));
    nodes.addElement(new PermutedKey(8041542680905340732L));
    nodes.addElement(new PermutedKey(7681078868985545136L));
    nodes.addElement(new PermutedKey(6295020759711678970L));
    nodes.addElement(new PermutedKey(-7966399297189813937L));
    nodes.addElement(new PermutedKey(186950391289960945L));
    nodes.addElement(new PermutedKey(2489996234295010300L));
    nodes.addElement(new PermutedKey(571585242124544442L));
    nodes.addElement(new PermutedKey(-5036033176382377177L));
    nodes.addElement(new PermutedKey(-8687633213247188847L));
    nodes.addElement(new PermutedKey(450479031044057174L));
    nodes.addElement(new PermutedKey(1818077830301420467L));
    nodes.addElement(new PermutedKey(-4368892289407937707L));
    nodes.addElement(new PermutedKey(1755452432367039430L));
    nodes.addElement(new PermutedKey(4212520779805764207L));
    nodes.addElement(new PermutedKey(-3622229838301540782L));
    nodes.addElement(new PermutedKey(-9066362404245273790L));
    nodes.addElement(new PermutedKey(91221421247883284L));
    nodes.addElement(new PermutedKey(8927728005195984942L));
    nodes.addElement(new PermutedKey(-7032781600322137293L));
    nodes.addElement(new PermutedKey(-8514079835527177843L));
    nodes.addElement(new PermutedKey(5218597050800878826L));
    nodes.addElement(new PermutedKey(-4943546272816472327L));
    nodes.addElement(new PermutedKey(5199428308158490581L));
    nodes.addElement(new PermutedKey(-8343507606731315306L));
    nodes.addElement(new PermutedKey(-5514787650451488326L));
    nodes.addElement(new PermutedKey(-5181770283935869078L));
    nodes.addElement(new PermutedKey(-2591073923252496052L));
    nodes.addElement(new PermutedKey(7386742612571738415L));
    nodes.addElement(new PermutedKey(1197104354537227595L));
    nodes.addElement(new PermutedKey(-7555982379925255165L));
    nodes.addElement(new PermutedKey(-2171136158182718303L));
    nodes.addElement(new PermutedKey(-3400734634578573827L));
    nodes.addElement(new PermutedKey(-4827449160354464183L));
    nodes.addElement(new PermutedKey(1769579805412813474L));
    nodes.addElement(new PermutedKey(1514293570545585664L));
    nodes.addElement(new PermutedKey(-4715978164828896476L));
    nodes.addElement(new PermutedKey(1796728639652471964L));
    nodes.addElement(new PermutedKey(4967873431175649473L));
    nodes.addElement(new PermutedKey(8687749634302435797L));
    nodes.addElement(new PermutedKey(-7848642017147914455L));
    nodes.addElement(new PermutedKey(538078371231486855L));
    nodes.addElement(new PermutedKey(-6413655362998561399L));
    nodes.addElement(new PermutedKey(2677989743965506077L));
    nodes.addElement(new PermutedKey(5636809917826608557L));
    nodes.addElement(new PermutedKey(-8029616055315508642L));
    nodes.addElement(new PermutedKey(4526927218230078491L));
    nodes.addElement(new PermutedKey(-508945908046211923L));
    nodes.addElement(new PermutedKey(-5715053792499531851L));
    nodes.addElement(new PermutedKey(4041601752921002856L));
    nodes.addElement(new PermutedKey(-4083262443984790478L));
    nodes.addElement(new PermutedKey(4296026408519863586L));
    nodes.addElement(new PermutedKey(686499636946758177L));
    nodes.addElement(new PermutedKey(3932737350318324537L));
    nodes.addElement(new PermutedKey(3395847766095130063L));
    nodes.addElement(new PermutedKey(-8590264418040495797L));
    nodes.addElement(new PermutedKey(309875952435234418L));
    nodes.addElement(new PermutedKey(-7488266030896674621L));
    nodes.addElement(new PermutedKey(-909684877108812697L));
    nodes.addElement(new PermutedKey(3658751650198453812L));
    nodes.addElement(new PermutedKey(-662532526539802411L));
    nodes.addElement(new PermutedKey(-8597785833382610617L));
    nodes.addElement(new PermutedKey(4017324815297218673L));
    nodes.addElement(new PermutedKey(-6207256160397685662L));
    nodes.addElement(new PermutedKey(7739368611610958467L));
    nodes.addElement(new PermutedKey(1459035211785739006L));
    nodes.addElement(new PermutedKey(1699541947076675523L));
    nodes.addElement(new PermutedKey(-2629566731445553223L));
    nodes.addElement(new PermutedKey(-2992952831848170719L));
    nodes.addElement(new PermutedKey(4997037755677981391L));
    nodes.addElement(new PermutedKey(7716792668741154432L));
    nodes.addElement(new PermutedKey(-6452989793445848744L));
    nodes.addElement(new PermutedKey(-5291474367921667756L));
    nodes.addElement(new PermutedKey(3372021848424358257L));
    nodes.addElement(new PermutedKey(405047030678054045L));
    nodes.addElement(new PermutedKey(2053370395344842248L));
    nodes.addElement(new PermutedKey(-377916718206012756L));
    nodes.addElement(new PermutedKey(8943796487674107880L));
    nodes.addElement(new PermutedKey(861543903952696969L));
    nodes.addElement(new PermutedKey(3090315341021316599L));
    nodes.addElement(new PermutedKey(8593409278628455835L));
    nodes.addElement(new PermutedKey(3848096770403032379L));
    nodes.addElement(new PermutedKey(-8863217470473568731L));
    nodes.addElement(new PermutedKey(-6597574069694799824L));
    nodes.addElement(new PermutedKey(-3900746683492735967L));
    nodes.addElement(new PermutedKey(-6705720313273796142L));
    nodes.addElement(new PermutedKey(-995727725213735746L));
    nodes.addElement(new PermutedKey(-3734208029878245585L));
    nodes.addElement(new PermutedKey(-18315690289040889L));
    nodes.addElement(new PermutedKey(6762254588276091921L));
    nodes.addElement(new PermutedKey(1270261650526784948L));
    nodes.addElement(new PermutedKey(3163877045257448664L));
    nodes.addElement(new PermutedKey(806797191816863751L));
    nodes.addElement(new PermutedKey(4913182026349279887L));
    nodes.addElement(new PermutedKey(2433775598479799283L));
    nodes.addElement(new PermutedKey(3905392860951186288L));
    nodes.addElement(new PermutedKey(2940559613529019734L));
    nodes.addElement(new PermutedKey(-3363999860203739264L));
    nodes.addElement(new PermutedKey(2096958695778853027L));
    nodes.addElement(new PermutedKey(-4558419591675437212L));
    nodes.addElement(new PermutedKey(-2388164190120158173L));
    nodes.addElement(new PermutedKey(6357467575585504474L));
    nodes.addElement(new PermutedKey(-2553240263559256645L));
    nodes.addElement(new PermutedKey(8149083602236637933L));
    nodes.addElement(new PermutedKey(-422521503733220537L));
    nodes.addElement(new PermutedKey(-350015766332628122L));
    nodes.addElement(new PermutedKey(-6161670185203366397L));
    nodes.addElement(new PermutedKey(-5620468918065767301L));
    nodes.addElement(new PermutedKey(-8936494360935649469L));
    nodes.addElement(new PermutedKey(-3246086813413668428L));
    nodes.addElement(new PermutedKey(-5521888398305489444L));
    nodes.addElement(new PermutedKey(684027435231474764L));
    nodes.addElement(new PermutedKey(9057273258039410642L));
    nodes.addElement(new PermutedKey(3834512830826529464L));
    nodes.addElement(new PermutedKey(-6212858901625850335L));
    nodes.addElement(new PermutedKey(787992760994052556L));

    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(-8480186803624504058L));
    nodes.addElement(new PermutedKey(-1374606174143323689L));
    nodes.addElement(new PermutedKey(2233296034711402680L));
    nodes.addElement(new PermutedKey(7319274611221222924L));
    nodes.addElement(new PermutedKey(6852412079375387595L));
    nodes.addElement(new PermutedKey(658609114780634670L));
    nodes.addElement(new PermutedKey(-5969420109370733358L));
    nodes.addElement(new PermutedKey(-2898290910412190340L));
    nodes.addElement(new PermutedKey(995060112969240991L));
    nodes.addElement(new PermutedKey(-7589320703278144175L));
    nodes.addElement(new PermutedKey(-8573336010012631101L));
    nodes.addElement(new PermutedKey(-1424323454478892716L));
    nodes.addElement(new PermutedKey(-9063291836676403194L));
    nodes.addElement(new PermutedKey(-8856895382184539692L));
    nodes.addElement(new PermutedKey(6910434343968200082L));
    nodes.addElement(new PermutedKey(-2453449772773567030L));
    nodes.addElement(new PermutedKey(-7285829761375940817L));
    nodes.addElement(new PermutedKey(7387027239301626762L));
    nodes.addElement(new PermutedKey(6093277824924738889L));
    nodes.addElement(new PermutedKey(-5266772081512386081L));
    nodes.addElement(new PermutedKey(-5668263324256190241L));
    nodes.addElement(new PermutedKey(9132391823701050045L));
    nodes.addElement(new PermutedKey(-3782283416539487010L));
    nodes.addElement(new PermutedKey(3315184241665404778L));
    nodes.addElement(new PermutedKey(-3169704232130118135L));
    nodes.addElement(new PermutedKey(-3276352062169793807L));
    nodes.addElement(new PermutedKey(-5540486691717870311L));
    nodes.addElement(new PermutedKey(-2884127639289412931L));
    nodes.addElement(new PermutedKey(7215359497289926879L));
    nodes.addElement(new PermutedKey(-6499913547270355807L));
    nodes.addElement(new PermutedKey(-7283957033295758394L));
    nodes.addElement(new PermutedKey(7844391727849247291L));
    nodes.addElement(new PermutedKey(-4670907034625492319L));
    nodes.addElement(new PermutedKey(-4200806324801909026L));
    nodes.addElement(new PermutedKey(-6405497137008619549L));
    nodes.addElement(new PermutedKey(-4966101404421407484L));
    nodes.addElement(new PermutedKey(8183843361345894339L));
    nodes.addElement(new PermutedKey(2723760515592727998L));
    nodes.addElement(new PermutedKey(7407511577533301658L));
    nodes.addElement(new PermutedKey(-4131829428258546528L));
    nodes.addElement(new PermutedKey(-4318502260004380480L));
    nodes.addElement(new PermutedKey(-6824256400511224641L));
    nodes.addElement(new PermutedKey(-2578510606066302638L));
    nodes.addElement(new PermutedKey(53202925898751610L));
    nodes.addElement(new PermutedKey(-6825328253253622405L));
    nodes.addElement(new PermutedKey(8520677460777385822L));
    nodes.addElement(new PermutedKey(-4681197579684061418L));
    nodes.addElement(new PermutedKey(-2309304467645500089L));
    nodes.addElement(new PermutedKey(1656835281873205434L));
    nodes.addElement(new PermutedKey(6655639700389602043L));
    nodes.addElement(new PermutedKey(-5332123881175586213L));
    nodes.addElement(new PermutedKey(-8677556942434809766L));
    nodes.addElement(new PermutedKey(-8132359268521847881L));
    nodes.addElement(new PermutedKey(-8814973935607777954L));
    nodes.addElement(new PermutedKey(3411162391907788782L));
    nodes.addElement(new PermutedKey(-2821555522722591101L));
    nodes.addElement(new PermutedKey(8976952062850922383L));
    nodes.addElement(new PermutedKey(-5205965387618482748L));
    nodes.addElement(new PermutedKey(4321729644049427174L));
    nodes.addElement(new PermutedKey(8588879460845375294L));
    nodes.addElement(new PermutedKey(-6054123105073051224L));
    nodes.addElement(new PermutedKey(-3403165861279641639L));
    nodes.addElement(new PermutedKey(6310300809142162124L));
    nodes.addElement(new PermutedKey(8070052105885658882L));
    nodes.addElement(new PermutedKey(-4582020157719344496L));
    nodes.addElement(new PermutedKey(1437434798368149107L));
    nodes.addElement(new PermutedKey(-4645019303366371737L));
    nodes.addElement(new PermutedKey(-4061554406235649257L));
    nodes.addElement(new PermutedKey(-3709145538179718978L));
    nodes.addElement(new PermutedKey(3002993724629292820L));
    nodes.addElement(new PermutedKey(-2841282322046390486L));
    nodes.addElement(new PermutedKey(-4709206403035463519L));
    nodes.addElement(new PermutedKey(-1396137785647067681L));
    nodes.addElement(new PermutedKey(-3155903975316538537L));
    nodes.addElement(new PermutedKey(2361897281052180591L));
    nodes.addElement(new PermutedKey(-177500345769901912L));
    nodes.addElement(new PermutedKey(-6733728044555224312L));
    nodes.addElement(new PermutedKey(4337835867441906670L));
    nodes.addElement(new PermutedKey(-4546732961388323456L));
    nodes.addElement(new PermutedKey(2245265815875102380L));
    nodes.addElement(new PermutedKey(1209871841651635984L));
    nodes.addElement(new PermutedKey(-2188029409240933199L));
    nodes.addElement(new PermutedKey(-103845205976606279L));
    nodes.addElement(new PermutedKey(-4174117110324970909L));
    nodes.addElement(new PermutedKey(3524363340666526562L));
    nodes.addElement(new PermutedKey(-9129624850230314697L));
    nodes.addElement(new PermutedKey(1607413149170176611L));
    nodes.addElement(new PermutedKey(1892130846749650109L));
    nodes.addElement(new PermutedKey(1262095880986834184L));
    nodes.addElement(new PermutedKey(-8470453699181565457L));
    nodes.addElement(new PermutedKey(4134034513446034061L));
    nodes.addElement(new PermutedKey(-9043291761814648319L));
    nodes.addElement(new PermutedKey(847849434434068455L));
    nodes.addElement(new PermutedKey(-5086880465423004845L));
    nodes.addElement(new PermutedKey(-3078202575438960639L));
    nodes.addElement(new PermutedKey(2890577048589382479L));
    nodes.addElement(new PermutedKey(-3844310971765637542L));
    nodes.addElement(new PermutedKey(4663060530806951381L));
    nodes.addElement(new PermutedKey(-1192736218701265787L));
    nodes.addElement(new PermutedKey(-1189691406011947106L));
    nodes.addElement(new PermutedKey(4993111905308846622L));
    nodes.addElement(new PermutedKey(4439548636831970834L));
    nodes.addElement(new PermutedKey(7967114841808007078L));
    nodes.addElement(new PermutedKey(-1331404118607560876L));
    nodes.addElement(new PermutedKey(-7924653964293509191L));
    nodes.addElement(new PermutedKey(-1129728060472149979L));
    nodes.addElement(new PermutedKey(-5861948600436267049L));
    nodes.addElement(new PermutedKey(-7594607648251110346L));
    nodes.addElement(new PermutedKey(-1984090108245953505L));
    nodes.addElement(new PermutedKey(3410912306249846796L));
    nodes.addElement(new PermutedKey(6133853144158845526L));
    nodes.addElement(new PermutedKey(-3311590075561370026L));
    nodes.addElement(new PermutedKey(-7210314560344808770L));
    nodes.addElement(new PermutedKey(-3157773451629474517L));
    nodes.addElement(new PermutedKey(7597026957802398030L));
    nodes.addElement(new PermutedKey(-7967593679956188041L));
    nodes.addElement(new PermutedKey(-223229756241944627L));
    nodes.addElement(new PermutedKey(5408056489187702240L));
    nodes.addElement(new PermutedKey(2078697875984931014L));
    nodes.addElement(new PermutedKey(7765355910639633327L));
    nodes.addElement(new PermutedKey(6935510539479174373L));
    nodes.addElement(new PermutedKey(4527078691478798767L));
    nodes.addElement(new PermutedKey(-265675885158012416L));
    nodes.addElement(new PermutedKey(7745655317831522907L));
    nodes.addElement(new PermutedKey(5555683943789961005L));
    nodes.addElement(new PermutedKey(-8708297670239382723L));
    nodes.addElement(new PermutedKey(5540093027887329L));
    nodes.addElement(new PermutedKey(-2963194008351452414L));
    nodes.addElement(new PermutedKey(6156740590010031745L));
    nodes.addElement(new PermutedKey(-6499818250072570641L));
    nodes.addElement(new PermutedKey(728578893876076510L));
    nodes.addElement(new PermutedKey(8602386418142481465L));
    nodes.addElement(new PermutedKey(-2886522707868561080L));
    nodes.addElement(new PermutedKey(-7580475390327307171L));
    nodes.addElement(new PermutedKey(-5734286231939714100L));
    nodes.addElement(new PermutedKey(4070294928115399766L));
    nodes.addElement(new PermutedKey(406423206140909722L));
    nodes.addElement(new PermutedKey(636814068454504304L));
    nodes.addElement(new PermutedKey(-5550125199107290481L));
    nodes.addElement(new PermutedKey(3467023883941752926L));
    nodes.addElement(new PermutedKey(-132172713679516978L));
    nodes.addElement(new PermutedKey(5853589649376093567L));
    nodes.addElement(new PermutedKey(5167314409910312504L));
    nodes.addElement(new PermutedKey(5141997093457695075L));
    nodes.addElement(new PermutedKey(4396715143803729476L));
    nodes.addElement(new PermutedKey(-2075541056405614859L));
    nodes.addElement(new PermutedKey(-645296864348485994L));
    nodes.addElement(new PermutedKey(-2911089339437439906L));
    nodes.addElement(new PermutedKey(-11713220503440013L));
    nodes.addElement(new PermutedKey(-1634466109735300576L));
    nodes.addElement(new PermutedKey(3331788622118598951L));
    nodes.addElement(new PermutedKey(-6910931240029467979L));
    nodes.addElement(new PermutedKey(4022605922607120462L));
    nodes.addElement(new PermutedKey(-5186723460682491400L));
    nodes.addElement(new PermutedKey(7191643845712441791L));
    nodes.addElement(new PermutedKey(-4647706735484541264L));
    nodes.addElement(new PermutedKey(6668178969385585386L));
    nodes.addElement(new PermutedKey(-1564702608200512545L));
    nodes.addElement(new PermutedKey(-3246086813415764556L));
    nodes.addElement(new PermutedKey(756861434468631686L));
    nodes.addElement(new PermutedKey(4932750862828646329L));
    nodes.addElement(new PermutedKey(4230935594536085244L));
    nodes.addElement(new PermutedKey(1357953424316302266L));
    nodes.addElement(new PermutedKey(1193119053648358050L));
    nodes.addElement(new PermutedKey(937574316502408191L));
    nodes.addElement(new PermutedKey(-168205550683546018L));
    nodes.addElement(new PermutedKey(-5993315739087150384L));
    nodes.addElement(new PermutedKey(-3231385830686371828L));
    nodes.addElement(new PermutedKey(3632590772676915825L));
    nodes.addElement(new PermutedKey(-3416069895063745460L));
    nodes.addElement(new PermutedKey(6694632295201367702L));
    nodes.addElement(new PermutedKey(-4956608621044055405L));
    nodes.addElement(new PermutedKey(7517121748990932731L));
    nodes.addElement(new PermutedKey(8706442666416731107L));
    nodes.addElement(new PermutedKey(-3802999789315703253L));
    nodes.addElement(new PermutedKey(7602686413312711676L));
    nodes.addElement(new PermutedKey(-8798340665567760659L));
    nodes.addElement(new PermutedKey(-939400497802762425L));
    nodes.addElement(new PermutedKey(-5509424846609313368L));
    nodes.addElement(new PermutedKey(-6863129158257023484L));
    nodes.addElement(new PermutedKey(6356259578225854510L));
    nodes.addElement(new PermutedKey(-4100823522488518085L));
    nodes.addElement(new PermutedKey(-8210651180206413814L));
    nodes.addElement(new PermutedKey(5142682647821266178L));
    nodes.addElement(new PermutedKey(8061971436728999606L));
    nodes.addElement(new PermutedKey(-4403224698259606722L));
    nodes.addElement(new PermutedKey(-1995023998705917294L));
    nodes.addElement(new PermutedKey(-7910715295587328463L));
    nodes.addElement(new PermutedKey(-6716021599703182150L));
    nodes.addElement(new PermutedKey(5430312798335924570L));
    nodes.addElement(new PermutedKey(8102069914347522481L));
    nodes.addElement(new PermutedKey(4089115405620350348L));
    nodes.addElement(new PermutedKey(-5540645806779859913L));
    nodes.addElement(new PermutedKey(-8593984507530340544L));
    nodes.addElement(new PermutedKey(4017327932776267446L));
    nodes.addElement(new PermutedKey(4852731066721883378L));
    nodes.addElement(new PermutedKey(-1820480408112697138L));
    nodes.addElement(new PermutedKey(2229078521019861954L));
    nodes.addElement(new PermutedKey(-6245834117066813582L));
    nodes.addElement(new PermutedKey(3164480571869250852L));
    nodes.addElement(new PermutedKey(-7191627209048456629L));
    nodes.addElement(new PermutedKey(7322077178870881312L));
    nodes.addElement(new PermutedKey(-5768873813087277731L));
    nodes.addElement(new PermutedKey(6588247380219453223L));
    nodes.addElement(new PermutedKey(3477593672192951112L));
    nodes.addElement(new PermutedKey(1257130820056210339L));
    nodes.addElement(new PermutedKey(7262181127974403063L));
    nodes.addElement(new PermutedKey(2069910074004063582L));
    nodes.addElement(new PermutedKey(-3565813625391128332L));
    nodes.addElement(new PermutedKey(8840236585431932197L));

    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(5835059667386294331L));
    nodes.addElement(new PermutedKey(2812001301862745731L));
    nodes.addElement(new PermutedKey(-983865450247758229L));
    nodes.addElement(new PermutedKey(-3041736949138091661L));
    nodes.addElement(new PermutedKey(-7908149449719704735L));
    nodes.addElement(new PermutedKey(2938322848446660717L));
    nodes.addElement(new PermutedKey(-6937306444723868523L));
    nodes.addElement(new PermutedKey(-1579101833211450008L));
    nodes.addElement(new PermutedKey(6459242165241754778L));
    nodes.addElement(new PermutedKey(-3033398273540483647L));
    nodes.addElement(new PermutedKey(2874677783421040393L));
    nodes.addElement(new PermutedKey(6751601945494298920L));
    nodes.addElement(new PermutedKey(1269132463334143012L));
    nodes.addElement(new PermutedKey(3454697196870646364L));
    nodes.addElement(new PermutedKey(4370149454333048452L));
    nodes.addElement(new PermutedKey(6573703768367841921L));
    nodes.addElement(new PermutedKey(-7493883803031257447L));
    nodes.addElement(new PermutedKey(-4639111676014664541L));
    nodes.addElement(new PermutedKey(-8552756724684783829L));
    nodes.addElement(new PermutedKey(-9181170848285688348L));
    nodes.addElement(new PermutedKey(-3097528850132597709L));
    nodes.addElement(new PermutedKey(5661443539309407304L));
    nodes.addElement(new PermutedKey(6051818785662422157L));
    nodes.addElement(new PermutedKey(8377617304452841419L));
    nodes.addElement(new PermutedKey(2615901261062823390L));
    nodes.addElement(new PermutedKey(6311068248000466774L));
    nodes.addElement(new PermutedKey(2930081623098729729L));
    nodes.addElement(new PermutedKey(-4393415262187611006L));
    nodes.addElement(new PermutedKey(8012331302931251300L));
    nodes.addElement(new PermutedKey(-7668716165383677290L));
    nodes.addElement(new PermutedKey(-217296122743161385L));
    nodes.addElement(new PermutedKey(3291204662936657890L));
    nodes.addElement(new PermutedKey(-884557080632822217L));
    nodes.addElement(new PermutedKey(-63414765066434245L));
    nodes.addElement(new PermutedKey(-8042736356878515902L));
    nodes.addElement(new PermutedKey(1902506857949329752L));
    nodes.addElement(new PermutedKey(2834402301744418485L));
    nodes.addElement(new PermutedKey(2533022071409421253L));
    nodes.addElement(new PermutedKey(-2071723022120229733L));
    nodes.addElement(new PermutedKey(1995269106398548628L));
    nodes.addElement(new PermutedKey(4355376499434831663L));
    nodes.addElement(new PermutedKey(-210324141974952473L));
    nodes.addElement(new PermutedKey(7236725551707212660L));
    nodes.addElement(new PermutedKey(-9023389660426728602L));
    nodes.addElement(new PermutedKey(1397910682140202086L));
    nodes.addElement(new PermutedKey(-5299847496341595038L));
    nodes.addElement(new PermutedKey(5021361358811264328L));
    nodes.addElement(new PermutedKey(-4676418270671002349L));
    nodes.addElement(new PermutedKey(8569967176094665475L));
    nodes.addElement(new PermutedKey(-7906073516708659121L));
    nodes.addElement(new PermutedKey(2037231942506775334L));
    nodes.addElement(new PermutedKey(2430448417047298298L));
    nodes.addElement(new PermutedKey(-7420552168759519004L));
    nodes.addElement(new PermutedKey(-1032961231526194820L));
    nodes.addElement(new PermutedKey(1942658893973889209L));
    nodes.addElement(new PermutedKey(-3055256128690515447L));
    nodes.addElement(new PermutedKey(-916539661356640083L));
    nodes.addElement(new PermutedKey(2604847965237530966L));
    nodes.addElement(new PermutedKey(5488209901209656317L));
    nodes.addElement(new PermutedKey(-9216998199871121300L));
    nodes.addElement(new PermutedKey(6046202295093324596L));
    nodes.addElement(new PermutedKey(5741825045368641065L));
    nodes.addElement(new PermutedKey(-3251826292265263614L));
    nodes.addElement(new PermutedKey(-7595594771414630156L));
    nodes.addElement(new PermutedKey(-5499007223746857420L));
    nodes.addElement(new PermutedKey(1291463432105921415L));
    nodes.addElement(new PermutedKey(-5963394088121988763L));
    nodes.addElement(new PermutedKey(-3016272271749212577L));
    nodes.addElement(new PermutedKey(6170840628449355355L));
    nodes.addElement(new PermutedKey(1853017591074962235L));
    nodes.addElement(new PermutedKey(-6854137943743392322L));
    nodes.addElement(new PermutedKey(-8816357878581055522L));
    nodes.addElement(new PermutedKey(3689111277829326253L));
    nodes.addElement(new PermutedKey(864575614115610246L));
    nodes.addElement(new PermutedKey(-6646580616888127049L));
    nodes.addElement(new PermutedKey(441060179746895771L));
    nodes.addElement(new PermutedKey(1678606028074240051L));
    nodes.addElement(new PermutedKey(1917317857020039598L));
    nodes.addElement(new PermutedKey(-4749598600370713141L));
    nodes.addElement(new PermutedKey(-4849705819690733527L));
    nodes.addElement(new PermutedKey(4699806752721811201L));
    nodes.addElement(new PermutedKey(-8405497782532312708L));
    nodes.addElement(new PermutedKey(6273051145304076101L));
    nodes.addElement(new PermutedKey(5412547724494462569L));
    nodes.addElement(new PermutedKey(-833773958400452329L));
    nodes.addElement(new PermutedKey(-8718828648378420083L));
    nodes.addElement(new PermutedKey(2812036292550898031L));
    nodes.addElement(new PermutedKey(-8824823289161275651L));
    nodes.addElement(new PermutedKey(-549967980366959030L));
    nodes.addElement(new PermutedKey(-1769753032572583834L));
    nodes.addElement(new PermutedKey(-3329763025524595718L));
    nodes.addElement(new PermutedKey(-572314073645663552L));
    nodes.addElement(new PermutedKey(7651074777307918581L));
    nodes.addElement(new PermutedKey(2926948404139522249L));
    nodes.addElement(new PermutedKey(2715569312293276942L));
    nodes.addElement(new PermutedKey(-7048752087025903956L));
    nodes.addElement(new PermutedKey(-5942536794946526722L));
    nodes.addElement(new PermutedKey(2732707604063069897L));
    nodes.addElement(new PermutedKey(5804009243020389000L));
    nodes.addElement(new PermutedKey(8137553301733843041L));
    nodes.addElement(new PermutedKey(8581080070745482073L));
    nodes.addElement(new PermutedKey(1360458843869429114L));
    nodes.addElement(new PermutedKey(4386835615577256087L));
    nodes.addElement(new PermutedKey(-5443839849653992020L));
    nodes.addElement(new PermutedKey(5624141913330667973L));
    nodes.addElement(new PermutedKey(-1375509954592073801L));
    nodes.addElement(new PermutedKey(9091456497546123742L));
    nodes.addElement(new PermutedKey(-629338623227912329L));
    nodes.addElement(new PermutedKey(1132633837861781650L));
    nodes.addElement(new PermutedKey(-4625398807212361686L));
    nodes.addElement(new PermutedKey(6063927045129359746L));
    nodes.addElement(new PermutedKey(-2429801626880977770L));
    nodes.addElement(new PermutedKey(2774395937715503992L));
    nodes.addElement(new PermutedKey(-5377729296147936098L));
    nodes.addElement(new PermutedKey(5500150445933430068L));
    nodes.addElement(new PermutedKey(2578042351931107934L));
    nodes.addElement(new PermutedKey(242048451461059771L));
    nodes.addElement(new PermutedKey(-1499779824900333675L));
    nodes.addElement(new PermutedKey(-4669823673856626501L));
    nodes.addElement(new PermutedKey(-7250082540942974419L));
    nodes.addElement(new PermutedKey(-5178416913336714229L));
    nodes.addElement(new PermutedKey(4357061406083927536L));
    nodes.addElement(new PermutedKey(724814167690025063L));
    nodes.addElement(new PermutedKey(5572406821237525267L));
    nodes.addElement(new PermutedKey(5036863029509109842L));
    nodes.addElement(new PermutedKey(-2893757083706959375L));
    nodes.addElement(new PermutedKey(1792530639014563612L));
    nodes.addElement(new PermutedKey(6147740629098351256L));
    nodes.addElement(new PermutedKey(1077424252277557279L));
    nodes.addElement(new PermutedKey(-1463237489928683021L));
    nodes.addElement(new PermutedKey(-5519233429680119252L));
    nodes.addElement(new PermutedKey(1654714209376091029L));
    nodes.addElement(new PermutedKey(-8003609919504618536L));
    nodes.addElement(new PermutedKey(-460935336981751436L));
    nodes.addElement(new PermutedKey(-594049386894939992L));
    nodes.addElement(new PermutedKey(-1960476762039798797L));
    nodes.addElement(new PermutedKey(5940182102847885460L));
    nodes.addElement(new PermutedKey(-2886443565134287551L));
    nodes.addElement(new PermutedKey(3498409907558198920L));
    nodes.addElement(new PermutedKey(-2267799404410537497L));
    nodes.addElement(new PermutedKey(-6050939985842561820L));
    nodes.addElement(new PermutedKey(-7339628304621176049L));
    nodes.addElement(new PermutedKey(-1174667010919492644L));
    nodes.addElement(new PermutedKey(5938464718628257099L));
    nodes.addElement(new PermutedKey(-1895105925454075556L));
    nodes.addElement(new PermutedKey(8423011920616044638L));
    nodes.addElement(new PermutedKey(-3386902394667214066L));
    nodes.addElement(new PermutedKey(6786229519352301189L));
    nodes.addElement(new PermutedKey(6401547871628575063L));
    nodes.addElement(new PermutedKey(-1121816087620411778L));
    nodes.addElement(new PermutedKey(-4100858706858509767L));
    nodes.addElement(new PermutedKey(7309497060888267857L));
    nodes.addElement(new PermutedKey(1080783399968351308L));
    nodes.addElement(new PermutedKey(3429373459281897281L));
    nodes.addElement(new PermutedKey(6183707731170878535L));
    nodes.addElement(new PermutedKey(-2301155318403429172L));
    nodes.addElement(new PermutedKey(3677055536968569796L));
    nodes.addElement(new PermutedKey(-2447433185201383696L));
    nodes.addElement(new PermutedKey(-6388573749974284148L));
    nodes.addElement(new PermutedKey(-4260074321135439251L));
    nodes.addElement(new PermutedKey(-5777189902022004857L));
    nodes.addElement(new PermutedKey(-7106866839227877723L));
    nodes.addElement(new PermutedKey(495243661168181829L));
    nodes.addElement(new PermutedKey(-116103030098414288L));
    nodes.addElement(new PermutedKey(5756130959509825189L));
    nodes.addElement(new PermutedKey(-6703579193865461481L));
    nodes.addElement(new PermutedKey(1916950259707401874L));
    nodes.addElement(new PermutedKey(1793569234621975321L));
    nodes.addElement(new PermutedKey(-692914388314182405L));
    nodes.addElement(new PermutedKey(1429332856290770387L));
    nodes.addElement(new PermutedKey(5168197459712691648L));
    nodes.addElement(new PermutedKey(237086478640348020L));
    nodes.addElement(new PermutedKey(4800144875414694318L));
    nodes.addElement(new PermutedKey(5029522388760553698L));
    nodes.addElement(new PermutedKey(5541224141810767096L));
    nodes.addElement(new PermutedKey(-4739255035158809372L));
    nodes.addElement(new PermutedKey(7694375448535718978L));
    nodes.addElement(new PermutedKey(8573322518502612278L));
    nodes.addElement(new PermutedKey(4061195353326051998L));
    nodes.addElement(new PermutedKey(-8524592198821218678L));
    nodes.addElement(new PermutedKey(8475288684889281528L));
    nodes.addElement(new PermutedKey(-1520609486269095039L));
    nodes.addElement(new PermutedKey(-8953367648670703182L));
    nodes.addElement(new PermutedKey(7403160042075262246L));

    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(4501540117705810476L));
    nodes.addElement(new PermutedKey(-4493887236535569053L));
    nodes.addElement(new PermutedKey(8861432393897235048L));
    nodes.addElement(new PermutedKey(581490649883601298L));
    nodes.addElement(new PermutedKey(8861503145452449491L));
    nodes.addElement(new PermutedKey(1312380469368669097L));
    nodes.addElement(new PermutedKey(-1797458365955033387L));
    nodes.addElement(new PermutedKey(4493744272076663009L));
    nodes.addElement(new PermutedKey(1123426713804703139L));
    nodes.addElement(new PermutedKey(7061635592565794453L));
    nodes.addElement(new PermutedKey(3589414506288506274L));
    nodes.addElement(new PermutedKey(-4817203256076751514L));
    nodes.addElement(new PermutedKey(7696245997703652868L));
    nodes.addElement(new PermutedKey(-6603862900637962404L));
    nodes.addElement(new PermutedKey(3488841612570965052L));
    nodes.addElement(new PermutedKey(77073360103675604L));
    nodes.addElement(new PermutedKey(-8628748495950261610L));
    nodes.addElement(new PermutedKey(-445079408213926504L));
    nodes.addElement(new PermutedKey(1121415957562203376L));
    nodes.addElement(new PermutedKey(-1394785560286876343L));
    nodes.addElement(new PermutedKey(-5827513633005766532L));
    nodes.addElement(new PermutedKey(5529774515638571321L));
    nodes.addElement(new PermutedKey(1827158994436777856L));
    nodes.addElement(new PermutedKey(-7015755707307680991L));
    nodes.addElement(new PermutedKey(7852043277435363510L));
    nodes.addElement(new PermutedKey(2587354705952018395L));
    nodes.addElement(new PermutedKey(4550886330451075260L));
    nodes.addElement(new PermutedKey(7645654022061516588L));
    nodes.addElement(new PermutedKey(5722447005068127569L));
    nodes.addElement(new PermutedKey(8013414911635903898L));
    nodes.addElement(new PermutedKey(4179976011583528104L));
    nodes.addElement(new PermutedKey(4134685175164546324L));
    nodes.addElement(new PermutedKey(-6476051416777360212L));
    nodes.addElement(new PermutedKey(6843852053824183392L));
    nodes.addElement(new PermutedKey(-7983989583161863267L));
    nodes.addElement(new PermutedKey(7369078564478772950L));
    nodes.addElement(new PermutedKey(2315132115182763793L));
    nodes.addElement(new PermutedKey(-3625585110646950582L));
    nodes.addElement(new PermutedKey(7263639951742544825L));
    nodes.addElement(new PermutedKey(9222802318819347201L));
    nodes.addElement(new PermutedKey(2485526223628830998L));
    nodes.addElement(new PermutedKey(-7668060414586839858L));
    nodes.addElement(new PermutedKey(-504449895632817292L));
    nodes.addElement(new PermutedKey(-3082372117919925199L));
    nodes.addElement(new PermutedKey(-7498110778030611307L));
    nodes.addElement(new PermutedKey(-5827541999192550212L));
    nodes.addElement(new PermutedKey(1081483262299337357L));
    nodes.addElement(new PermutedKey(1918792150700903212L));
    nodes.addElement(new PermutedKey(-1458192351955424588L));
    nodes.addElement(new PermutedKey(-3218700687531380016L));
    nodes.addElement(new PermutedKey(6716066816579537004L));
    nodes.addElement(new PermutedKey(-5491052342481335563L));
    nodes.addElement(new PermutedKey(4872738839327920891L));
    nodes.addElement(new PermutedKey(-208677766778705706L));
    nodes.addElement(new PermutedKey(-5294766060156350951L));
    nodes.addElement(new PermutedKey(-7770442500312903273L));
    nodes.addElement(new PermutedKey(-3557792436949220500L));
    nodes.addElement(new PermutedKey(7008958173238521019L));
    nodes.addElement(new PermutedKey(-9183791887531188030L));
    nodes.addElement(new PermutedKey(442370042267524908L));
    nodes.addElement(new PermutedKey(1358733146456439503L));
    nodes.addElement(new PermutedKey(5062690108409671960L));
    nodes.addElement(new PermutedKey(7528209171171377919L));
    nodes.addElement(new PermutedKey(360154566381207077L));
    nodes.addElement(new PermutedKey(7878675017695903362L));
    nodes.addElement(new PermutedKey(-2231325318779333097L));
    nodes.addElement(new PermutedKey(-4032869395983951624L));
    nodes.addElement(new PermutedKey(6273353955719753194L));
    nodes.addElement(new PermutedKey(-4039723833051830877L));
    nodes.addElement(new PermutedKey(1908930938748941688L));

    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(3177499081826335308L));
    nodes.addElement(new PermutedKey(-4210203622934016936L));
    nodes.addElement(new PermutedKey(-3835456283904757552L));
    nodes.addElement(new PermutedKey(-1874475940137638661L));
    nodes.addElement(new PermutedKey(7759077793420507345L));
    nodes.addElement(new PermutedKey(-529805679535969093L));
    nodes.addElement(new PermutedKey(3529242608051548501L));
    nodes.addElement(new PermutedKey(-2976859069465779107L));
    nodes.addElement(new PermutedKey(-3098968709115101827L));
    nodes.addElement(new PermutedKey(-3173701231631479515L));
    nodes.addElement(new PermutedKey(-6307006785393350257L));
    nodes.addElement(new PermutedKey(-8167578913125965130L));
    nodes.addElement(new PermutedKey(6464567276695907492L));
    nodes.addElement(new PermutedKey(-8087732997577273092L));
    nodes.addElement(new PermutedKey(-2809185145493087425L));
    nodes.addElement(new PermutedKey(6034630462770655379L));
    nodes.addElement(new PermutedKey(8109600427576033399L));
    nodes.addElement(new PermutedKey(-2510007076934753386L));
    nodes.addElement(new PermutedKey(4615381943793559273L));
    nodes.addElement(new PermutedKey(-6089425315055659365L));
    nodes.addElement(new PermutedKey(7655927152693965028L));
    nodes.addElement(new PermutedKey(5636065863414526921L));
    nodes.addElement(new PermutedKey(-5907120399370196363L));
    nodes.addElement(new PermutedKey(-8473370687757361911L));
    nodes.addElement(new PermutedKey(3995928333258070649L));
    nodes.addElement(new PermutedKey(2731751279627245102L));
    nodes.addElement(new PermutedKey(-2789271099655846615L));
    nodes.addElement(new PermutedKey(-8320306210322068332L));
    nodes.addElement(new PermutedKey(-6702099679881884291L));
    nodes.addElement(new PermutedKey(-6451376954618511836L));
    nodes.addElement(new PermutedKey(-4756548514223103477L));
    nodes.addElement(new PermutedKey(5376608357969909477L));
    nodes.addElement(new PermutedKey(1917069229583119361L));
    nodes.addElement(new PermutedKey(3647859581167687530L));
    nodes.addElement(new PermutedKey(-4911598646718955066L));
    nodes.addElement(new PermutedKey(5640794836054694540L));
    nodes.addElement(new PermutedKey(8388761087141564778L));
    nodes.addElement(new PermutedKey(6458061606346851054L));
    nodes.addElement(new PermutedKey(-586561561270495431L));
    nodes.addElement(new PermutedKey(-9128511857885906914L));
    nodes.addElement(new PermutedKey(5227748241333903491L));
    nodes.addElement(new PermutedKey(-8221405391914529703L));
    nodes.addElement(new PermutedKey(5137671277402932158L));
    nodes.addElement(new PermutedKey(-3340763071039592890L));
    nodes.addElement(new PermutedKey(-6917093844528449204L));
    nodes.addElement(new PermutedKey(-7578624060813866357L));
    nodes.addElement(new PermutedKey(-618175169740892089L));
    nodes.addElement(new PermutedKey(-8003609920043586598L));
    nodes.addElement(new PermutedKey(-4380072920567373502L));
    nodes.addElement(new PermutedKey(-2973303860509687747L));
    nodes.addElement(new PermutedKey(4780868349443962609L));
    nodes.addElement(new PermutedKey(-7680120249923788581L));
    nodes.addElement(new PermutedKey(-8994783681094565786L));
    nodes.addElement(new PermutedKey(6053703084836712673L));
    nodes.addElement(new PermutedKey(-2617412266619553707L));
    nodes.addElement(new PermutedKey(-4106432993947064549L));
    nodes.addElement(new PermutedKey(1544394500913621314L));
    nodes.addElement(new PermutedKey(917947477031830179L));
    nodes.addElement(new PermutedKey(7616340886423043578L));
    nodes.addElement(new PermutedKey(-5395073332607285946L));
    nodes.addElement(new PermutedKey(4903040327228694445L));
    nodes.addElement(new PermutedKey(-2831421525168085155L));
    nodes.addElement(new PermutedKey(-3696088004611161184L));
    nodes.addElement(new PermutedKey(3619858210121681791L));
    nodes.addElement(new PermutedKey(-4008119651196090543L));
    nodes.addElement(new PermutedKey(6401071287272726446L));
    nodes.addElement(new PermutedKey(6110334942153267484L));
    nodes.addElement(new PermutedKey(-4699311038105399873L));
    nodes.addElement(new PermutedKey(-7863466632306787381L));
    nodes.addElement(new PermutedKey(-7492422844073727081L));
    nodes.addElement(new PermutedKey(1123679294959593838L));
    nodes.addElement(new PermutedKey(3952423088497751107L));
    nodes.addElement(new PermutedKey(-7895787262058329803L));
    nodes.addElement(new PermutedKey(-4383415224733674172L));
    nodes.addElement(new PermutedKey(1765141354518862556L));
    nodes.addElement(new PermutedKey(864575614115610246L));
    nodes.addElement(new PermutedKey(-4551048849734488880L));
    nodes.addElement(new PermutedKey(-7389318881137853537L));
    nodes.addElement(new PermutedKey(6067823661481903016L));
    nodes.addElement(new PermutedKey(8695718238957669681L));
    nodes.addElement(new PermutedKey(-2914489219826937725L));
    nodes.addElement(new PermutedKey(3915482525237229543L));
    nodes.addElement(new PermutedKey(-5245459149027643360L));
    nodes.addElement(new PermutedKey(-4322218955820821684L));
    nodes.addElement(new PermutedKey(4708698007235849319L));
    nodes.addElement(new PermutedKey(-9055892478898052882L));
    nodes.addElement(new PermutedKey(7449462991813194952L));
    nodes.addElement(new PermutedKey(4301190172060888325L));
    nodes.addElement(new PermutedKey(4967764778048301562L));
    nodes.addElement(new PermutedKey(5412707468579185618L));
    nodes.addElement(new PermutedKey(2908411923368725950L));
    nodes.addElement(new PermutedKey(-3313874542623811357L));
    nodes.addElement(new PermutedKey(6668809052161874299L));
    nodes.addElement(new PermutedKey(5036585428967241329L));
    nodes.addElement(new PermutedKey(5418684607019595491L));
    nodes.addElement(new PermutedKey(4338194766040040978L));
    nodes.addElement(new PermutedKey(-4147008102401510783L));
    nodes.addElement(new PermutedKey(-8238727199888207699L));
    nodes.addElement(new PermutedKey(3452328607292497371L));
    nodes.addElement(new PermutedKey(1772854592235739342L));
    nodes.addElement(new PermutedKey(-6299045058820439286L));
    nodes.addElement(new PermutedKey(-8513560703363130683L));
    nodes.addElement(new PermutedKey(-3713860088448763177L));
    nodes.addElement(new PermutedKey(1987312073961471121L));
    nodes.addElement(new PermutedKey(-4439909253466789857L));
    nodes.addElement(new PermutedKey(1924521482018850170L));
    nodes.addElement(new PermutedKey(6013547668084039729L));
    nodes.addElement(new PermutedKey(1250967982567469570L));
    nodes.addElement(new PermutedKey(6636719058296597988L));
    nodes.addElement(new PermutedKey(-1488662828346629733L));
    nodes.addElement(new PermutedKey(-6005101198102312827L));
    nodes.addElement(new PermutedKey(4801498586744740155L));
    nodes.addElement(new PermutedKey(-2631584743157160333L));
    nodes.addElement(new PermutedKey(335887180499432202L));
    nodes.addElement(new PermutedKey(-2087828918768719793L));
    nodes.addElement(new PermutedKey(-3230250128108297076L));
    nodes.addElement(new PermutedKey(2216106780077043801L));
    nodes.addElement(new PermutedKey(8480523756891118237L));
    nodes.addElement(new PermutedKey(8008965657797504895L));
    nodes.addElement(new PermutedKey(4506553788991304518L));
    nodes.addElement(new PermutedKey(-1277410009422700903L));
    nodes.addElement(new PermutedKey(-3398311009198178072L));
    nodes.addElement(new PermutedKey(7061817657479145183L));
    nodes.addElement(new PermutedKey(-5178323450115951728L));
    nodes.addElement(new PermutedKey(2046640110549818641L));
    nodes.addElement(new PermutedKey(6954283040705257904L));
    nodes.addElement(new PermutedKey(-5773996554905954017L));
    nodes.addElement(new PermutedKey(5080505768558632730L));
    nodes.addElement(new PermutedKey(-3173525018490073161L));
    nodes.addElement(new PermutedKey(-4183776899616017143L));
    nodes.addElement(new PermutedKey(7245064049126748555L));
    nodes.addElement(new PermutedKey(3493869359647177812L));
    nodes.addElement(new PermutedKey(7708717081202661958L));
    nodes.addElement(new PermutedKey(-7054976769702363205L));
    nodes.addElement(new PermutedKey(-4620432802643365686L));
    nodes.addElement(new PermutedKey(-7251258006020359346L));
    nodes.addElement(new PermutedKey(8025192972265123768L));
    nodes.addElement(new PermutedKey(6197136373964940832L));
    nodes.addElement(new PermutedKey(265207659269067359L));
    nodes.addElement(new PermutedKey(-110872476737430523L));
    nodes.addElement(new PermutedKey(-4111194667413527701L));
    nodes.addElement(new PermutedKey(-1896637578280190526L));
    nodes.addElement(new PermutedKey(309629725793539171L));
    nodes.addElement(new PermutedKey(8917654614840632226L));
    nodes.addElement(new PermutedKey(1619981720680374303L));
    nodes.addElement(new PermutedKey(4028877171586049184L));
    nodes.addElement(new PermutedKey(-2955071409185398670L));
    nodes.addElement(new PermutedKey(5524235056306345989L));
    nodes.addElement(new PermutedKey(3379771628412461213L));
    nodes.addElement(new PermutedKey(1117487189309269214L));
    nodes.addElement(new PermutedKey(3470973097791889262L));
    nodes.addElement(new PermutedKey(-4144468352249564291L));
    nodes.addElement(new PermutedKey(-6470468708505075041L));
    nodes.addElement(new PermutedKey(7061730180020243989L));
    nodes.addElement(new PermutedKey(-1192985800894754451L));
    nodes.addElement(new PermutedKey(-3446453035253538986L));
    nodes.addElement(new PermutedKey(-6745924543528340659L));
    nodes.addElement(new PermutedKey(-4033305819182077154L));
    nodes.addElement(new PermutedKey(1409637625092071239L));
    nodes.addElement(new PermutedKey(4724077182519204023L));
    nodes.addElement(new PermutedKey(4811176719825559308L));

    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(7603988995438487630L));
    nodes.addElement(new PermutedKey(-1669790052833114477L));
    nodes.addElement(new PermutedKey(-3161087590315901315L));
    nodes.addElement(new PermutedKey(8133155594940031998L));
    nodes.addElement(new PermutedKey(6166996653901509172L));
    nodes.addElement(new PermutedKey(-794597208611599025L));
    nodes.addElement(new PermutedKey(-3426235022574535396L));
    nodes.addElement(new PermutedKey(6885609605369476784L));
    nodes.addElement(new PermutedKey(-584262935240288697L));
    nodes.addElement(new PermutedKey(-702578721761676071L));
    nodes.addElement(new PermutedKey(1243418332306447159L));
    nodes.addElement(new PermutedKey(-8482949980961374822L));
    nodes.addElement(new PermutedKey(-8505517516327008611L));
    nodes.addElement(new PermutedKey(4390568141817644468L));
    nodes.addElement(new PermutedKey(-683068029109394002L));
    nodes.addElement(new PermutedKey(-6591390830346972257L));
    nodes.addElement(new PermutedKey(-8359105129456678102L));
    nodes.addElement(new PermutedKey(9128594467809799144L));
    nodes.addElement(new PermutedKey(-7070577766042585464L));
    nodes.addElement(new PermutedKey(-5084840418868892403L));
    nodes.addElement(new PermutedKey(6022330091087110094L));
    nodes.addElement(new PermutedKey(-6957312016787375823L));
    nodes.addElement(new PermutedKey(5990893952867580106L));
    nodes.addElement(new PermutedKey(-5309055066549364247L));
    nodes.addElement(new PermutedKey(1395382917231023010L));
    nodes.addElement(new PermutedKey(7502985014262564082L));
    nodes.addElement(new PermutedKey(-7867720520224916043L));
    nodes.addElement(new PermutedKey(-4571888466785182672L));
    nodes.addElement(new PermutedKey(6089073903260814375L));
    nodes.addElement(new PermutedKey(-546279585820135847L));
    nodes.addElement(new PermutedKey(-4885036745672430038L));
    nodes.addElement(new PermutedKey(7503015774797295050L));
    nodes.addElement(new PermutedKey(-4808572399261568645L));
    nodes.addElement(new PermutedKey(-1383797399149555638L));
    nodes.addElement(new PermutedKey(1300608468437429269L));
    nodes.addElement(new PermutedKey(1911161448771561925L));
    nodes.addElement(new PermutedKey(4778405434305376426L));
    nodes.addElement(new PermutedKey(5193027599506431623L));
    nodes.addElement(new PermutedKey(4873793576252121789L));
    nodes.addElement(new PermutedKey(8393595048641551918L));
    nodes.addElement(new PermutedKey(3425884765069429814L));
    nodes.addElement(new PermutedKey(8717549970316635404L));
    nodes.addElement(new PermutedKey(569276551575729191L));
    nodes.addElement(new PermutedKey(-4305427510171820448L));
    nodes.addElement(new PermutedKey(-5729601836740773538L));
    nodes.addElement(new PermutedKey(7670398660707885251L));
    nodes.addElement(new PermutedKey(2563360425734490517L));
    nodes.addElement(new PermutedKey(-4858385297254902978L));
    nodes.addElement(new PermutedKey(-6976352880183709553L));
    nodes.addElement(new PermutedKey(-7888354422435946942L));
    nodes.addElement(new PermutedKey(5948539282185582123L));
    nodes.addElement(new PermutedKey(4199152555868202285L));
    nodes.addElement(new PermutedKey(-3734537897335404376L));
    nodes.addElement(new PermutedKey(-3191226956314897487L));
    nodes.addElement(new PermutedKey(4101484576816752788L));
    nodes.addElement(new PermutedKey(-6081918711075732829L));
    nodes.addElement(new PermutedKey(4627315045487237490L));
    nodes.addElement(new PermutedKey(5558893293919683101L));
    nodes.addElement(new PermutedKey(-1397122090313445499L));
    nodes.addElement(new PermutedKey(-2779617488139148531L));
    nodes.addElement(new PermutedKey(3418667411818634509L));
    nodes.addElement(new PermutedKey(-3893169879139474478L));
    nodes.addElement(new PermutedKey(-8634256400044379525L));
    nodes.addElement(new PermutedKey(8962222678228610318L));
    nodes.addElement(new PermutedKey(2150455505045314793L));
    nodes.addElement(new PermutedKey(1379898866171813475L));
    nodes.addElement(new PermutedKey(-4777481685826153577L));
    nodes.addElement(new PermutedKey(-6595426322434627176L));
    nodes.addElement(new PermutedKey(6682305491322906968L));
    nodes.addElement(new PermutedKey(6744611844839773707L));
    nodes.addElement(new PermutedKey(-7112847859562157946L));
    nodes.addElement(new PermutedKey(2423194639211494238L));
    nodes.addElement(new PermutedKey(6534953059721799933L));
    nodes.addElement(new PermutedKey(-9210639695458567557L));
    nodes.addElement(new PermutedKey(3848817016942497172L));
    nodes.addElement(new PermutedKey(-2659614383071043732L));
    nodes.addElement(new PermutedKey(-5208513503809189751L));
    nodes.addElement(new PermutedKey(9055030216657760851L));
    nodes.addElement(new PermutedKey(-2890524951941353832L));
    nodes.addElement(new PermutedKey(-1660431336848546389L));
    nodes.addElement(new PermutedKey(-2272476025553770879L));
    nodes.addElement(new PermutedKey(-1580754080105462147L));
    nodes.addElement(new PermutedKey(-6824042390916608072L));
    nodes.addElement(new PermutedKey(8783144668723867113L));
    nodes.addElement(new PermutedKey(-6696613751356405175L));
    nodes.addElement(new PermutedKey(-7940247918430997912L));
    nodes.addElement(new PermutedKey(6886070469308587471L));
    nodes.addElement(new PermutedKey(-468275484502406504L));
    nodes.addElement(new PermutedKey(4402543289702768862L));
    nodes.addElement(new PermutedKey(3901932930190101631L));
    nodes.addElement(new PermutedKey(-2489804735907429404L));
    nodes.addElement(new PermutedKey(6747220796880566657L));
    nodes.addElement(new PermutedKey(2597695596753339792L));
    nodes.addElement(new PermutedKey(7819869126984312969L));
    nodes.addElement(new PermutedKey(-5524904849762482815L));
    nodes.addElement(new PermutedKey(-1255089074392892858L));
    nodes.addElement(new PermutedKey(387976714525036449L));
    nodes.addElement(new PermutedKey(-5222990180940434162L));
    nodes.addElement(new PermutedKey(3819958670551480763L));
    nodes.addElement(new PermutedKey(-1592420526974602055L));
    nodes.addElement(new PermutedKey(-2856829422767079054L));
    nodes.addElement(new PermutedKey(7737219486229617925L));
    nodes.addElement(new PermutedKey(1705302072561684886L));
    nodes.addElement(new PermutedKey(2428957636416276450L));
    nodes.addElement(new PermutedKey(7355693805681830945L));
    nodes.addElement(new PermutedKey(-8875898911727620717L));
    nodes.addElement(new PermutedKey(-2962381802285323826L));
    nodes.addElement(new PermutedKey(4062527083053931199L));
    nodes.addElement(new PermutedKey(-538512073655430464L));
    nodes.addElement(new PermutedKey(-6078275998804991955L));
    nodes.addElement(new PermutedKey(-3758296987949669253L));
    nodes.addElement(new PermutedKey(8543851752680958945L));
    nodes.addElement(new PermutedKey(-1635906300243769529L));
    nodes.addElement(new PermutedKey(-7604694994693689029L));
    nodes.addElement(new PermutedKey(8358658029941741813L));
    nodes.addElement(new PermutedKey(-4480875653271103071L));
    nodes.addElement(new PermutedKey(3136259579443161947L));
    nodes.addElement(new PermutedKey(5889388775929760504L));
    nodes.addElement(new PermutedKey(-2767592259980334108L));
    nodes.addElement(new PermutedKey(3080366397098019905L));
    nodes.addElement(new PermutedKey(5345187723206954511L));
    nodes.addElement(new PermutedKey(-6000749334417556408L));
    nodes.addElement(new PermutedKey(6254781330865860316L));
    nodes.addElement(new PermutedKey(1699505754967891855L));
    nodes.addElement(new PermutedKey(5987615629386137256L));
    nodes.addElement(new PermutedKey(6553208169899958245L));
    nodes.addElement(new PermutedKey(-5840787924994358650L));
    nodes.addElement(new PermutedKey(5535797879365777753L));
    nodes.addElement(new PermutedKey(3178026462419843818L));
    nodes.addElement(new PermutedKey(-8464244959069845538L));
    nodes.addElement(new PermutedKey(-8011445115062018685L));
    nodes.addElement(new PermutedKey(-445966251209900678L));
    nodes.addElement(new PermutedKey(2845174670793346156L));
    nodes.addElement(new PermutedKey(720359635186634906L));
    nodes.addElement(new PermutedKey(-3917120103463496395L));
    nodes.addElement(new PermutedKey(600178795013743576L));
    nodes.addElement(new PermutedKey(2970662827279413588L));
    nodes.addElement(new PermutedKey(8901719002168372416L));
    nodes.addElement(new PermutedKey(935324370651480135L));
    nodes.addElement(new PermutedKey(4378173364903387177L));
    nodes.addElement(new PermutedKey(5962000202996129826L));


    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(3421681325432968665L));
    nodes.addElement(new PermutedKey(1085879107319966098L));
    nodes.addElement(new PermutedKey(4944998191216055395L));
    nodes.addElement(new PermutedKey(4601977992228807262L));
    nodes.addElement(new PermutedKey(3699120505251926582L));
    nodes.addElement(new PermutedKey(1552014527879793646L));
    nodes.addElement(new PermutedKey(4255200969837836326L));
    nodes.addElement(new PermutedKey(5854383112854785525L));
    nodes.addElement(new PermutedKey(2533941484565351663L));
    nodes.addElement(new PermutedKey(-6819398037261993160L));
    nodes.addElement(new PermutedKey(5062757195125833098L));
    nodes.addElement(new PermutedKey(7217393925246447466L));
    nodes.addElement(new PermutedKey(8264510315188002120L));
    nodes.addElement(new PermutedKey(-5176999110951576494L));
    nodes.addElement(new PermutedKey(-9061774497725100890L));
    nodes.addElement(new PermutedKey(-831568957582981119L));
    nodes.addElement(new PermutedKey(6817060482790287572L));
    nodes.addElement(new PermutedKey(-6619717829826345978L));
    nodes.addElement(new PermutedKey(-6393680774326421644L));
    nodes.addElement(new PermutedKey(7623579191214591516L));
    nodes.addElement(new PermutedKey(1464600459183494164L));
    nodes.addElement(new PermutedKey(4635984492326195390L));
    nodes.addElement(new PermutedKey(1337081682254246715L));
    nodes.addElement(new PermutedKey(6773771618084846683L));
    nodes.addElement(new PermutedKey(-6470722083897521940L));
    nodes.addElement(new PermutedKey(-7165321305581847373L));
    nodes.addElement(new PermutedKey(-1316789239738626825L));
    nodes.addElement(new PermutedKey(7642562136310523328L));
    nodes.addElement(new PermutedKey(5261647447707581752L));
    nodes.addElement(new PermutedKey(-856028748967735391L));
    nodes.addElement(new PermutedKey(-3219500299204465105L));
    nodes.addElement(new PermutedKey(-3671630504764594229L));
    nodes.addElement(new PermutedKey(7780026775997008724L));
    nodes.addElement(new PermutedKey(-186425756688849586L));
    nodes.addElement(new PermutedKey(4356778800042021984L));
    nodes.addElement(new PermutedKey(-8422048919898254074L));
    nodes.addElement(new PermutedKey(-225865955999925686L));
    nodes.addElement(new PermutedKey(-8447536376113073845L));
    nodes.addElement(new PermutedKey(-873628206364253296L));
    nodes.addElement(new PermutedKey(3664140261326574071L));
    nodes.addElement(new PermutedKey(4636163630531043637L));
    nodes.addElement(new PermutedKey(2509243038595277645L));
    nodes.addElement(new PermutedKey(-2890108501674835658L));
    nodes.addElement(new PermutedKey(-1974112178014153408L));
    nodes.addElement(new PermutedKey(2872985532065272484L));
    nodes.addElement(new PermutedKey(-8386042272360835278L));
    nodes.addElement(new PermutedKey(-1799245466849573687L));
    nodes.addElement(new PermutedKey(-9140016302603939900L));
    nodes.addElement(new PermutedKey(-7191261032590835195L));
    nodes.addElement(new PermutedKey(-6919149735135459341L));
    nodes.addElement(new PermutedKey(-810328242351096151L));
    nodes.addElement(new PermutedKey(3223265041336914691L));
    nodes.addElement(new PermutedKey(-6877334237801511842L));
    nodes.addElement(new PermutedKey(-1567859832408416548L));
    nodes.addElement(new PermutedKey(860636108147608262L));
    nodes.addElement(new PermutedKey(3226905199132352385L));
    nodes.addElement(new PermutedKey(-4363473962563862534L));
    nodes.addElement(new PermutedKey(-8153565602495624975L));
    nodes.addElement(new PermutedKey(-6338218494195095287L));
    nodes.addElement(new PermutedKey(-1846037062543657396L));
    nodes.addElement(new PermutedKey(-3642864687197678425L));
    nodes.addElement(new PermutedKey(-423185127602661238L));
    nodes.addElement(new PermutedKey(-8306787405948347369L));
    nodes.addElement(new PermutedKey(-7160310677647382828L));
    nodes.addElement(new PermutedKey(4497421811712236519L));
    nodes.addElement(new PermutedKey(7172024805758115830L));
    nodes.addElement(new PermutedKey(-5648329575614858575L));
    nodes.addElement(new PermutedKey(2510824958664699625L));
    nodes.addElement(new PermutedKey(8971359165792497322L));
    nodes.addElement(new PermutedKey(-7245854976506735640L));
    nodes.addElement(new PermutedKey(-3610588194337789026L));
    nodes.addElement(new PermutedKey(6696882682832848634L));
    nodes.addElement(new PermutedKey(-2109559973848240108L));
    nodes.addElement(new PermutedKey(4561418075475618855L));
    nodes.addElement(new PermutedKey(-4179577320346915387L));
    nodes.addElement(new PermutedKey(-6395089305869155638L));
    nodes.addElement(new PermutedKey(-4825714037841880645L));
    nodes.addElement(new PermutedKey(5931094503804907115L));
    nodes.addElement(new PermutedKey(-9202745492475013588L));
    nodes.addElement(new PermutedKey(1753592013280833951L));
    nodes.addElement(new PermutedKey(975818948383682346L));
    nodes.addElement(new PermutedKey(-4018855398818658870L));
    nodes.addElement(new PermutedKey(-2782020386122400250L));
    nodes.addElement(new PermutedKey(2621719182210862889L));
    nodes.addElement(new PermutedKey(-1022635676286925423L));
    nodes.addElement(new PermutedKey(-8123165161748886527L));
    nodes.addElement(new PermutedKey(-6679252661758955537L));
    nodes.addElement(new PermutedKey(-8222854803603677911L));
    nodes.addElement(new PermutedKey(-8775059715302971537L));
    nodes.addElement(new PermutedKey(5793462417578290501L));
    nodes.addElement(new PermutedKey(3746137193565386752L));
    nodes.addElement(new PermutedKey(-8714404576623215708L));
    nodes.addElement(new PermutedKey(8217902217759398207L));
    nodes.addElement(new PermutedKey(6179200805955241700L));
    nodes.addElement(new PermutedKey(1836385812087900773L));
    nodes.addElement(new PermutedKey(-1764689995037992762L));
    nodes.addElement(new PermutedKey(5323253058556263724L));
    nodes.addElement(new PermutedKey(-4157007071618330321L));
    nodes.addElement(new PermutedKey(-691535005889621499L));
    nodes.addElement(new PermutedKey(7603109032649674870L));
    nodes.addElement(new PermutedKey(-958064455677805428L));
    nodes.addElement(new PermutedKey(5161643787391384610L));
    nodes.addElement(new PermutedKey(-8912287549917631361L));
    nodes.addElement(new PermutedKey(-8347150343060915955L));
    nodes.addElement(new PermutedKey(-1812979208738918373L));
    nodes.addElement(new PermutedKey(4909391199927087204L));
    nodes.addElement(new PermutedKey(-796471596877338325L));
    nodes.addElement(new PermutedKey(-851794317353267021L));
    nodes.addElement(new PermutedKey(5534064797050799463L));
    nodes.addElement(new PermutedKey(7122332544734958456L));
    nodes.addElement(new PermutedKey(1293954547642174802L));
    nodes.addElement(new PermutedKey(-4434034083766159678L));
    nodes.addElement(new PermutedKey(1319262604640094266L));
    nodes.addElement(new PermutedKey(265312849963943014L));
    nodes.addElement(new PermutedKey(7984906189062561883L));
    nodes.addElement(new PermutedKey(8620771714761146475L));
    nodes.addElement(new PermutedKey(612575955069011432L));
    nodes.addElement(new PermutedKey(-5462421925497040439L));
    nodes.addElement(new PermutedKey(9178556609447603418L));
    nodes.addElement(new PermutedKey(-669006192539422200L));
    nodes.addElement(new PermutedKey(3168411038986115888L));
    nodes.addElement(new PermutedKey(-7389871157589775303L));
    nodes.addElement(new PermutedKey(7779742732374798814L));
    nodes.addElement(new PermutedKey(766639328510222440L));
    nodes.addElement(new PermutedKey(-5550035698933449548L));
    nodes.addElement(new PermutedKey(7354457086036989772L));
    nodes.addElement(new PermutedKey(-2851899804635188910L));
    nodes.addElement(new PermutedKey(-4225975123223073078L));
    nodes.addElement(new PermutedKey(2750218915130923588L));
    nodes.addElement(new PermutedKey(-1094739290877397827L));
    nodes.addElement(new PermutedKey(-637755612853998115L));
    nodes.addElement(new PermutedKey(7135181522094786368L));
    nodes.addElement(new PermutedKey(8107122951808555514L));
    nodes.addElement(new PermutedKey(-8045069193332754046L));
    nodes.addElement(new PermutedKey(4964880451570340594L));
    nodes.addElement(new PermutedKey(-7416795150303618113L));
    nodes.addElement(new PermutedKey(5656984552258866307L));
    nodes.addElement(new PermutedKey(-3402902769406590256L));
    nodes.addElement(new PermutedKey(-5709595962048930931L));
    nodes.addElement(new PermutedKey(3069225214798730128L));
    nodes.addElement(new PermutedKey(-3710467090886288957L));
    nodes.addElement(new PermutedKey(9029705504770114544L));
    nodes.addElement(new PermutedKey(1028366684998923839L));
    nodes.addElement(new PermutedKey(-8309997449770435561L));
    nodes.addElement(new PermutedKey(9029929997205431418L));
    nodes.addElement(new PermutedKey(-2470786509429087272L));
    nodes.addElement(new PermutedKey(-8863742594971930887L));
    nodes.addElement(new PermutedKey(2690920219008867495L));
    nodes.addElement(new PermutedKey(4701526286008524804L));
    nodes.addElement(new PermutedKey(-7225935559758888707L));
    nodes.addElement(new PermutedKey(6959021907020728713L));
    nodes.addElement(new PermutedKey(-874610476536445874L));
    nodes.addElement(new PermutedKey(7899508271831203423L));
    nodes.addElement(new PermutedKey(6487678133070046811L));
    nodes.addElement(new PermutedKey(2050854890047081679L));
    nodes.addElement(new PermutedKey(-8517390634723127913L));
    nodes.addElement(new PermutedKey(1303157447966364338L));
    nodes.addElement(new PermutedKey(4940840734394717323L));
    nodes.addElement(new PermutedKey(5092265435405336086L));
    nodes.addElement(new PermutedKey(3373233000161565035L));
    nodes.addElement(new PermutedKey(-1881077287206185889L));
    nodes.addElement(new PermutedKey(4970586204342216416L));
    nodes.addElement(new PermutedKey(-7354582640956866478L));
    nodes.addElement(new PermutedKey(4536223497254846989L));
    nodes.addElement(new PermutedKey(5444570535336952514L));
    nodes.addElement(new PermutedKey(-9125328911080619475L));

    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(1749405845437143605L));
    nodes.addElement(new PermutedKey(5063405548847110886L));
    nodes.addElement(new PermutedKey(8874581238507606689L));
    nodes.addElement(new PermutedKey(498727064112876034L));
    nodes.addElement(new PermutedKey(-2255415376596381109L));
    nodes.addElement(new PermutedKey(-5975200404977836431L));
    nodes.addElement(new PermutedKey(-7323906180513527231L));
    nodes.addElement(new PermutedKey(6458470115101274902L));
    nodes.addElement(new PermutedKey(-7931043393795046320L));
    nodes.addElement(new PermutedKey(6143978862219293670L));
    nodes.addElement(new PermutedKey(-3165870886621942023L));
    nodes.addElement(new PermutedKey(-8470270787961324955L));
    nodes.addElement(new PermutedKey(5609242410944222555L));
    nodes.addElement(new PermutedKey(3738637403905275294L));
    nodes.addElement(new PermutedKey(-453986397827478813L));
    nodes.addElement(new PermutedKey(-6227599355278867522L));
    nodes.addElement(new PermutedKey(6067054057024013362L));
    nodes.addElement(new PermutedKey(-8987040007579359242L));
    nodes.addElement(new PermutedKey(6926666334014494249L));
    nodes.addElement(new PermutedKey(-2006738649644710842L));
    nodes.addElement(new PermutedKey(-5958122479420151121L));
    nodes.addElement(new PermutedKey(5961983933168087764L));
    nodes.addElement(new PermutedKey(-2633986541207806646L));
    nodes.addElement(new PermutedKey(4289117130052852943L));
    nodes.addElement(new PermutedKey(-8993867997625654801L));
    nodes.addElement(new PermutedKey(-299225121263932802L));
    nodes.addElement(new PermutedKey(9000552406212157804L));
    nodes.addElement(new PermutedKey(-1933101277699272028L));
    nodes.addElement(new PermutedKey(4625076852242926532L));
    nodes.addElement(new PermutedKey(3073916249841943346L));
    nodes.addElement(new PermutedKey(2598265860691216596L));
    nodes.addElement(new PermutedKey(-4595669911273509043L));
    nodes.addElement(new PermutedKey(-6984409971668132930L));
    nodes.addElement(new PermutedKey(1458175228603549824L));
    nodes.addElement(new PermutedKey(-1210913480971507210L));
    nodes.addElement(new PermutedKey(5512669426784458406L));
    nodes.addElement(new PermutedKey(-2262256259568677426L));
    nodes.addElement(new PermutedKey(3989293244264523474L));
    nodes.addElement(new PermutedKey(-7876603550874996507L));
    nodes.addElement(new PermutedKey(5667657963553235713L));
    nodes.addElement(new PermutedKey(1844726006858016087L));
    nodes.addElement(new PermutedKey(132651640201290000L));
    nodes.addElement(new PermutedKey(-3825069131140098646L));
    nodes.addElement(new PermutedKey(-1539058892480152184L));
    nodes.addElement(new PermutedKey(-6727049337199338345L));
    nodes.addElement(new PermutedKey(-1417531960122251900L));
    nodes.addElement(new PermutedKey(-5127078955112600117L));
    nodes.addElement(new PermutedKey(8204029441769592462L));
    nodes.addElement(new PermutedKey(-4914239517676756085L));
    nodes.addElement(new PermutedKey(1722718313383191888L));
    nodes.addElement(new PermutedKey(3645744047629742069L));
    nodes.addElement(new PermutedKey(-3639446858406462569L));
    nodes.addElement(new PermutedKey(4467197421151221610L));
    nodes.addElement(new PermutedKey(1405176757561072086L));
    nodes.addElement(new PermutedKey(-7377755649621209879L));
    nodes.addElement(new PermutedKey(-7724803723923963996L));
    nodes.addElement(new PermutedKey(5507482323597136960L));
    nodes.addElement(new PermutedKey(7576480999953002591L));
    nodes.addElement(new PermutedKey(2788958529570314598L));
    nodes.addElement(new PermutedKey(2922535619737463786L));
    nodes.addElement(new PermutedKey(-5196090250983585511L));
    nodes.addElement(new PermutedKey(2266141894039984647L));
    nodes.addElement(new PermutedKey(-1897591437848772855L));
    nodes.addElement(new PermutedKey(160874163578619456L));
    nodes.addElement(new PermutedKey(-4179290701040232354L));
    nodes.addElement(new PermutedKey(-3726182241007249290L));
    nodes.addElement(new PermutedKey(7027355180729494340L));
    nodes.addElement(new PermutedKey(-8303863183507665257L));
    nodes.addElement(new PermutedKey(7773378360462616991L));
    nodes.addElement(new PermutedKey(-8199043155680109150L));
    nodes.addElement(new PermutedKey(-5933001922691516698L));
    nodes.addElement(new PermutedKey(-3335610597301543768L));
    nodes.addElement(new PermutedKey(-698519171993684124L));
    nodes.addElement(new PermutedKey(2550982136614589126L));
    nodes.addElement(new PermutedKey(929663158544522866L));
    nodes.addElement(new PermutedKey(-6703432515938111189L));
    nodes.addElement(new PermutedKey(2587377027660459089L));
    nodes.addElement(new PermutedKey(-7447835851987350549L));
    nodes.addElement(new PermutedKey(3031894755375311287L));
    nodes.addElement(new PermutedKey(4684379860557295681L));
    nodes.addElement(new PermutedKey(4664186851205062733L));
    nodes.addElement(new PermutedKey(6247389122572832341L));
    nodes.addElement(new PermutedKey(-7424753005149255610L));
    nodes.addElement(new PermutedKey(1398101910237665283L));
    nodes.addElement(new PermutedKey(-7404690862182709774L));
    nodes.addElement(new PermutedKey(-7065140934837323773L));
    nodes.addElement(new PermutedKey(-77949452689351295L));
    nodes.addElement(new PermutedKey(-8137787266150710064L));
    nodes.addElement(new PermutedKey(-2288000943496451215L));
    nodes.addElement(new PermutedKey(-7434191114003463227L));
    nodes.addElement(new PermutedKey(4962128338061079295L));
    nodes.addElement(new PermutedKey(1483181971239706054L));
    nodes.addElement(new PermutedKey(-2056243971489469602L));
    nodes.addElement(new PermutedKey(-1488357797121581488L));
    nodes.addElement(new PermutedKey(-8795482444263196224L));
    nodes.addElement(new PermutedKey(-3272289847867331021L));
    nodes.addElement(new PermutedKey(6605377344604892835L));
    nodes.addElement(new PermutedKey(9128943836653310616L));
    nodes.addElement(new PermutedKey(642837767315246498L));
    nodes.addElement(new PermutedKey(-4154221645768857657L));
    nodes.addElement(new PermutedKey(-4834934332434826713L));
    nodes.addElement(new PermutedKey(-7457493568096856874L));
    nodes.addElement(new PermutedKey(-2009116531359537848L));
    nodes.addElement(new PermutedKey(-6346229353552819280L));
    nodes.addElement(new PermutedKey(-8054886198681502408L));
    nodes.addElement(new PermutedKey(-398119255281384610L));
    nodes.addElement(new PermutedKey(-7600482719209543071L));
    nodes.addElement(new PermutedKey(-2144438656026986293L));
    nodes.addElement(new PermutedKey(-1245777597076873844L));
    nodes.addElement(new PermutedKey(-6758866126373675038L));
    nodes.addElement(new PermutedKey(-1200609276656047343L));
    nodes.addElement(new PermutedKey(-2413789027390518860L));
    nodes.addElement(new PermutedKey(7493188084498183847L));
    nodes.addElement(new PermutedKey(714338968180649721L));
    nodes.addElement(new PermutedKey(6866466034816129777L));
    nodes.addElement(new PermutedKey(-1906396794155741467L));
    nodes.addElement(new PermutedKey(-2216963277234693966L));
    nodes.addElement(new PermutedKey(-2608091588201117063L));
    nodes.addElement(new PermutedKey(-1354832964783916923L));
    nodes.addElement(new PermutedKey(8528992836552753946L));
    nodes.addElement(new PermutedKey(-6200292048966937012L));
    nodes.addElement(new PermutedKey(-3628523361917442162L));
    nodes.addElement(new PermutedKey(4574130419404110269L));
    nodes.addElement(new PermutedKey(-63540136450579455L));
    nodes.addElement(new PermutedKey(-1114652914467371647L));
    nodes.addElement(new PermutedKey(3797243940065105402L));
    nodes.addElement(new PermutedKey(1054239819866227035L));
    nodes.addElement(new PermutedKey(-5286211077731338919L));
    nodes.addElement(new PermutedKey(-6956360673723723493L));
    nodes.addElement(new PermutedKey(5155721141983626073L));
    nodes.addElement(new PermutedKey(-3905567686744932271L));
    nodes.addElement(new PermutedKey(-1959714294297730244L));
    nodes.addElement(new PermutedKey(-5899679020247532903L));
    nodes.addElement(new PermutedKey(-6623553466780250943L));
    nodes.addElement(new PermutedKey(-8533931572798876732L));
    nodes.addElement(new PermutedKey(-8232842029585685011L));
    nodes.addElement(new PermutedKey(-6092336331947397973L));
    nodes.addElement(new PermutedKey(382217187783811852L));
    nodes.addElement(new PermutedKey(8659364694556275795L));
    nodes.addElement(new PermutedKey(7840317989016903598L));
    nodes.addElement(new PermutedKey(5912395970591884761L));
    nodes.addElement(new PermutedKey(-7981765608122112647L));
    nodes.addElement(new PermutedKey(7266106048339446903L));
    nodes.addElement(new PermutedKey(-1881812891876465011L));
    nodes.addElement(new PermutedKey(-6172328959660718106L));
    nodes.addElement(new PermutedKey(-3248738732138575954L));
    nodes.addElement(new PermutedKey(-484431961586733251L));
    nodes.addElement(new PermutedKey(-6897141938409864660L));
    nodes.addElement(new PermutedKey(9185115502652248980L));
    nodes.addElement(new PermutedKey(7788385274304858036L));
    nodes.addElement(new PermutedKey(-5495101278699213292L));
    nodes.addElement(new PermutedKey(4508422661506077088L));
    nodes.addElement(new PermutedKey(-2872293700421902616L));
    nodes.addElement(new PermutedKey(-3239808617341810563L));
    nodes.addElement(new PermutedKey(-525926143993199578L));
    nodes.addElement(new PermutedKey(6105794796240082172L));
    nodes.addElement(new PermutedKey(-1223681238701340750L));
    nodes.addElement(new PermutedKey(-2607697461901821953L));
    nodes.addElement(new PermutedKey(4389966561624080082L));

    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(-4075826023912888046L));
    nodes.addElement(new PermutedKey(-3065841075337555474L));
    nodes.addElement(new PermutedKey(-488696438143685775L));
    nodes.addElement(new PermutedKey(2243239858379538565L));
    nodes.addElement(new PermutedKey(-3591107213884469939L));
    nodes.addElement(new PermutedKey(-8400353238510763918L));
    nodes.addElement(new PermutedKey(-674237879446697768L));
    nodes.addElement(new PermutedKey(3658019624412485999L));
    nodes.addElement(new PermutedKey(-5747851707590311545L));
    nodes.addElement(new PermutedKey(-4459579806080152076L));
    nodes.addElement(new PermutedKey(-5006430085426481381L));
    nodes.addElement(new PermutedKey(-4116522838528723880L));
    nodes.addElement(new PermutedKey(5559560087049463009L));
    nodes.addElement(new PermutedKey(5221795833593324242L));
    nodes.addElement(new PermutedKey(5895979176607187894L));
    nodes.addElement(new PermutedKey(3973790956687443863L));
    nodes.addElement(new PermutedKey(4138481554352810647L));
    nodes.addElement(new PermutedKey(-4925329303473422620L));
    nodes.addElement(new PermutedKey(141326970699923990L));
    nodes.addElement(new PermutedKey(-5790587646003526009L));
    nodes.addElement(new PermutedKey(7752834002577323888L));
    nodes.addElement(new PermutedKey(-3024966583208004275L));
    nodes.addElement(new PermutedKey(-2286425669910621543L));
    nodes.addElement(new PermutedKey(4028877172125032610L));
    nodes.addElement(new PermutedKey(-543094837443574850L));
    nodes.addElement(new PermutedKey(3993129386839907385L));
    nodes.addElement(new PermutedKey(-5378102245861161345L));
    nodes.addElement(new PermutedKey(-8091128653511589311L));
    nodes.addElement(new PermutedKey(-2644763508192371187L));
    nodes.addElement(new PermutedKey(-1603157748865556069L));
    nodes.addElement(new PermutedKey(-7955322426029263911L));
    nodes.addElement(new PermutedKey(-511901749327028434L));
    nodes.addElement(new PermutedKey(-8970444834620691688L));
    nodes.addElement(new PermutedKey(6718474009670085827L));
    nodes.addElement(new PermutedKey(1254170641044034474L));
    nodes.addElement(new PermutedKey(-3910298228085063018L));
    nodes.addElement(new PermutedKey(252927202770972442L));
    nodes.addElement(new PermutedKey(-6849560163077785826L));
    nodes.addElement(new PermutedKey(4544849208399792581L));
    nodes.addElement(new PermutedKey(4370978054129903480L));
    nodes.addElement(new PermutedKey(-155289033390190934L));
    nodes.addElement(new PermutedKey(-8563503766443693279L));
    nodes.addElement(new PermutedKey(288518345483009119L));
    nodes.addElement(new PermutedKey(-146213553056956554L));
    nodes.addElement(new PermutedKey(8419130105373231275L));
    nodes.addElement(new PermutedKey(1512424158299205511L));
    nodes.addElement(new PermutedKey(-682439780924830209L));
    nodes.addElement(new PermutedKey(6295075833006914996L));
    nodes.addElement(new PermutedKey(-4426045834544076227L));
    nodes.addElement(new PermutedKey(6303239118577093884L));
    nodes.addElement(new PermutedKey(-4856385628988355529L));
    nodes.addElement(new PermutedKey(3164433694812630331L));
    nodes.addElement(new PermutedKey(-1464294242897413935L));
    nodes.addElement(new PermutedKey(-8726796130943086276L));
    nodes.addElement(new PermutedKey(6666834525074536591L));
    nodes.addElement(new PermutedKey(3581304795862031363L));
    nodes.addElement(new PermutedKey(4519643630605020034L));
    nodes.addElement(new PermutedKey(-5215164308098026375L));
    nodes.addElement(new PermutedKey(-2143011918890059578L));
    nodes.addElement(new PermutedKey(5529448971790109970L));
    nodes.addElement(new PermutedKey(-8161925884869690933L));
    nodes.addElement(new PermutedKey(1029486951672465017L));
    nodes.addElement(new PermutedKey(2782722627033180450L));
    nodes.addElement(new PermutedKey(-7666952201119291036L));
    nodes.addElement(new PermutedKey(8509604263345081004L));
    nodes.addElement(new PermutedKey(-7851203931308533264L));
    nodes.addElement(new PermutedKey(4811352334001309785L));
    nodes.addElement(new PermutedKey(1347906334350553886L));
    nodes.addElement(new PermutedKey(-1947431222834357497L));
    nodes.addElement(new PermutedKey(9098792128034004189L));
    nodes.addElement(new PermutedKey(-974690603090103141L));
    nodes.addElement(new PermutedKey(-1806192558445566042L));
    nodes.addElement(new PermutedKey(8256860964582009301L));
    nodes.addElement(new PermutedKey(5062832348148919921L));
    nodes.addElement(new PermutedKey(-4522966827377747304L));
    nodes.addElement(new PermutedKey(4340420142536457618L));
    nodes.addElement(new PermutedKey(2891660797522794864L));
    nodes.addElement(new PermutedKey(-1122282219841818360L));
    nodes.addElement(new PermutedKey(-2094459458511449607L));
    nodes.addElement(new PermutedKey(6008692121251652195L));
    nodes.addElement(new PermutedKey(-4960535583901259915L));
    nodes.addElement(new PermutedKey(-486899038120575817L));
    nodes.addElement(new PermutedKey(-4909951233042395689L));
    nodes.addElement(new PermutedKey(4632510934617917966L));
    nodes.addElement(new PermutedKey(-8907861226584455824L));
    nodes.addElement(new PermutedKey(7191914322878346387L));
    nodes.addElement(new PermutedKey(7758520776727250993L));
    nodes.addElement(new PermutedKey(-312730996761451120L));
    nodes.addElement(new PermutedKey(-603936931187294703L));
    nodes.addElement(new PermutedKey(1250488841074633512L));
    nodes.addElement(new PermutedKey(-2021418238882035084L));
    nodes.addElement(new PermutedKey(-5963416104760541411L));
    nodes.addElement(new PermutedKey(-3271592514969862984L));
    nodes.addElement(new PermutedKey(992329547170075541L));
    nodes.addElement(new PermutedKey(-7018950274189052066L));
    nodes.addElement(new PermutedKey(3294898381418211708L));
    nodes.addElement(new PermutedKey(-3503046672274756653L));
    nodes.addElement(new PermutedKey(-1107663828425751708L));
    nodes.addElement(new PermutedKey(7876376909963299248L));
    nodes.addElement(new PermutedKey(-501171286739636985L));
    nodes.addElement(new PermutedKey(7340275511921736573L));
    nodes.addElement(new PermutedKey(-3770876702330122763L));
    nodes.addElement(new PermutedKey(2180942343891808740L));
    nodes.addElement(new PermutedKey(-5407310344782437261L));
    nodes.addElement(new PermutedKey(-113824746461227432L));
    nodes.addElement(new PermutedKey(-234359540507630625L));
    nodes.addElement(new PermutedKey(1179898704379827682L));
    nodes.addElement(new PermutedKey(-7259137122754272931L));
    nodes.addElement(new PermutedKey(-8728667605281929054L));
    nodes.addElement(new PermutedKey(-1612606393400796040L));
    nodes.addElement(new PermutedKey(-5794333198992046843L));
    nodes.addElement(new PermutedKey(-7375673741828163746L));
    nodes.addElement(new PermutedKey(5228223248547075178L));
    nodes.addElement(new PermutedKey(-2209088001329995228L));
    nodes.addElement(new PermutedKey(7016114791989625566L));
    nodes.addElement(new PermutedKey(-2969307342894385690L));
    nodes.addElement(new PermutedKey(7121677755350209517L));
    nodes.addElement(new PermutedKey(7327231173871065648L));
    nodes.addElement(new PermutedKey(-4477639483794931403L));
    nodes.addElement(new PermutedKey(3619144334802410085L));
    nodes.addElement(new PermutedKey(-2498444508653363876L));
    nodes.addElement(new PermutedKey(-6108889117073633685L));
    nodes.addElement(new PermutedKey(8560018413598500139L));
    nodes.addElement(new PermutedKey(5303363377822748089L));
    nodes.addElement(new PermutedKey(-3292922850282698513L));
    nodes.addElement(new PermutedKey(631900503797721526L));
    nodes.addElement(new PermutedKey(-347231714442719133L));
    nodes.addElement(new PermutedKey(-3661259765943137691L));
    nodes.addElement(new PermutedKey(5198338916977075798L));
    nodes.addElement(new PermutedKey(-8474667895796731940L));
    nodes.addElement(new PermutedKey(1051845159286744379L));
    nodes.addElement(new PermutedKey(-4338460210124845068L));
    nodes.addElement(new PermutedKey(-2644329618763018554L));
    nodes.addElement(new PermutedKey(-862402284247099218L));
    nodes.addElement(new PermutedKey(-3860164734109772310L));
    nodes.addElement(new PermutedKey(104942244805630906L));
    nodes.addElement(new PermutedKey(1270620489047613098L));
    nodes.addElement(new PermutedKey(2612842296261352949L));
    nodes.addElement(new PermutedKey(-4937054977242196213L));
    nodes.addElement(new PermutedKey(-1265829291653422204L));
    nodes.addElement(new PermutedKey(-8863105544295004015L));
    nodes.addElement(new PermutedKey(-4057118155250352589L));
    nodes.addElement(new PermutedKey(-7688194136011792745L));
    nodes.addElement(new PermutedKey(-2678445152654860627L));
    nodes.addElement(new PermutedKey(7896786878205406832L));
    nodes.addElement(new PermutedKey(-25957206986593746L));
    nodes.addElement(new PermutedKey(2470422678073400741L));
    nodes.addElement(new PermutedKey(1693168726222072368L));
    nodes.addElement(new PermutedKey(-7830881093628591496L));
    nodes.addElement(new PermutedKey(8374533086534205871L));
    nodes.addElement(new PermutedKey(2407177890637995945L));
    nodes.addElement(new PermutedKey(-2521460727107839021L));
    nodes.addElement(new PermutedKey(-2421439541698058870L));
    nodes.addElement(new PermutedKey(-8785207896226502548L));
    nodes.addElement(new PermutedKey(-8061072719846354567L));
    nodes.addElement(new PermutedKey(-960250742848870684L));
    nodes.addElement(new PermutedKey(-6081599145981765865L));
    nodes.addElement(new PermutedKey(-6272283649871967561L));
    nodes.addElement(new PermutedKey(5045062488884963336L));
    nodes.addElement(new PermutedKey(9114809503784806890L));
    nodes.addElement(new PermutedKey(-1007890617204233962L));
    nodes.addElement(new PermutedKey(-3756281875175018970L));

    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(-6639925849595128387L));
    nodes.addElement(new PermutedKey(5645605190265992588L));
    nodes.addElement(new PermutedKey(-5901802287913646097L));
    nodes.addElement(new PermutedKey(-7814955467482343250L));
    nodes.addElement(new PermutedKey(6661658332475225945L));
    nodes.addElement(new PermutedKey(-7870823161329071855L));
    nodes.addElement(new PermutedKey(-3096107722525475550L));
    nodes.addElement(new PermutedKey(-7564967249656279151L));
    nodes.addElement(new PermutedKey(4307477242673651575L));
    nodes.addElement(new PermutedKey(3891782661806905347L));
    nodes.addElement(new PermutedKey(-822159092580512748L));
    nodes.addElement(new PermutedKey(-8355510011556652551L));
    nodes.addElement(new PermutedKey(5680431972540937909L));
    nodes.addElement(new PermutedKey(-8715653676674136595L));
    nodes.addElement(new PermutedKey(-987514290096914662L));
    nodes.addElement(new PermutedKey(-2148101936974175860L));
    nodes.addElement(new PermutedKey(7647309384345060537L));
    nodes.addElement(new PermutedKey(-7792842310423207529L));
    nodes.addElement(new PermutedKey(-2289259130970386266L));
    nodes.addElement(new PermutedKey(3567919646197939562L));
    nodes.addElement(new PermutedKey(-1178501537754255570L));
    nodes.addElement(new PermutedKey(-4298490423678693776L));
    nodes.addElement(new PermutedKey(4550218173422895815L));
    nodes.addElement(new PermutedKey(-6234711413776719534L));
    nodes.addElement(new PermutedKey(5529765952256781052L));
    nodes.addElement(new PermutedKey(7414327711545864975L));
    nodes.addElement(new PermutedKey(2701533100788365713L));
    nodes.addElement(new PermutedKey(-7794889293796620883L));
    nodes.addElement(new PermutedKey(174023041846987454L));
    nodes.addElement(new PermutedKey(-2694146401253364540L));
    nodes.addElement(new PermutedKey(-8980895086727062309L));
    nodes.addElement(new PermutedKey(908428730346610597L));
    nodes.addElement(new PermutedKey(-7292794890938403628L));
    nodes.addElement(new PermutedKey(-6191606496288605291L));
    nodes.addElement(new PermutedKey(5930768340894285120L));
    nodes.addElement(new PermutedKey(5918636966062494994L));
    nodes.addElement(new PermutedKey(538685607210444554L));
    nodes.addElement(new PermutedKey(-1264105456678883098L));
    nodes.addElement(new PermutedKey(-4416446620787255152L));
    nodes.addElement(new PermutedKey(-4216654667808917254L));
    nodes.addElement(new PermutedKey(-8743505765742686726L));
    nodes.addElement(new PermutedKey(-3383029998149149329L));
    nodes.addElement(new PermutedKey(-7109099630180958131L));
    nodes.addElement(new PermutedKey(1536221640911182780L));
    nodes.addElement(new PermutedKey(6850043549968451912L));
    nodes.addElement(new PermutedKey(931325671401069609L));
    nodes.addElement(new PermutedKey(-6526361085504649211L));
    nodes.addElement(new PermutedKey(8474198794149298860L));
    nodes.addElement(new PermutedKey(-8174632082300561345L));
    nodes.addElement(new PermutedKey(-9611804015524029L));
    nodes.addElement(new PermutedKey(-2451895384763053808L));
    nodes.addElement(new PermutedKey(-7792548135084838603L));
    nodes.addElement(new PermutedKey(-6000161565722624878L));
    nodes.addElement(new PermutedKey(-880571338501723632L));
    nodes.addElement(new PermutedKey(-4686873855187895794L));
    nodes.addElement(new PermutedKey(-7683689557214922644L));
    nodes.addElement(new PermutedKey(5629845742890017155L));
    nodes.addElement(new PermutedKey(-4235491864283298994L));
    nodes.addElement(new PermutedKey(-8715585396999291498L));
    nodes.addElement(new PermutedKey(-576331637698665698L));
    nodes.addElement(new PermutedKey(1864982827485059991L));
    nodes.addElement(new PermutedKey(-8637124911495372605L));
    nodes.addElement(new PermutedKey(8971168426908697423L));
    nodes.addElement(new PermutedKey(-2751716512212182759L));
    nodes.addElement(new PermutedKey(-5560761442144030074L));
    nodes.addElement(new PermutedKey(249761079976157983L));
    nodes.addElement(new PermutedKey(-6048708544993789214L));
    nodes.addElement(new PermutedKey(-5100096296201443223L));
    nodes.addElement(new PermutedKey(4855013258858336157L));
    nodes.addElement(new PermutedKey(-2133418621468057116L));
    nodes.addElement(new PermutedKey(7502700096830000196L));
    nodes.addElement(new PermutedKey(1098257215429810275L));
    nodes.addElement(new PermutedKey(5289437384041484946L));
    nodes.addElement(new PermutedKey(-5680252574251107361L));
    nodes.addElement(new PermutedKey(-5180660054531874171L));
    nodes.addElement(new PermutedKey(-2429225154897642501L));
    nodes.addElement(new PermutedKey(620737147322020453L));
    nodes.addElement(new PermutedKey(-8156984791434870975L));
    nodes.addElement(new PermutedKey(2907824630191876295L));
    nodes.addElement(new PermutedKey(-4402246846271910757L));
    nodes.addElement(new PermutedKey(5571072872576770258L));
    nodes.addElement(new PermutedKey(1992147857999799405L));
    nodes.addElement(new PermutedKey(767794879190548954L));
    nodes.addElement(new PermutedKey(1737592172034746235L));
    nodes.addElement(new PermutedKey(5844582877192336833L));
    nodes.addElement(new PermutedKey(5874520038993965606L));
    nodes.addElement(new PermutedKey(2665955651668630233L));
    nodes.addElement(new PermutedKey(-7217726690155147165L));
    nodes.addElement(new PermutedKey(7965311027857430473L));
    nodes.addElement(new PermutedKey(7410596630050029010L));
    nodes.addElement(new PermutedKey(184419584793842642L));
    nodes.addElement(new PermutedKey(4016854673886984912L));
    nodes.addElement(new PermutedKey(2472485906669688897L));
    nodes.addElement(new PermutedKey(-8847487387822909648L));
    nodes.addElement(new PermutedKey(3361574856797995685L));
    nodes.addElement(new PermutedKey(-312192619645891953L));
    nodes.addElement(new PermutedKey(-8597102559959482640L));
    nodes.addElement(new PermutedKey(6176276057495566489L));
    nodes.addElement(new PermutedKey(-5335489236833185343L));
    nodes.addElement(new PermutedKey(-3989650227748075789L));
    nodes.addElement(new PermutedKey(-4955704434291774743L));
    nodes.addElement(new PermutedKey(1185535344335212705L));
    nodes.addElement(new PermutedKey(2269986523070097842L));
    nodes.addElement(new PermutedKey(5936346496697151696L));
    nodes.addElement(new PermutedKey(-2693677991808791819L));
    nodes.addElement(new PermutedKey(8265895562872712515L));
    nodes.addElement(new PermutedKey(3596617667752104636L));
    nodes.addElement(new PermutedKey(-7322159568317679495L));
    nodes.addElement(new PermutedKey(2725191123152123483L));
    nodes.addElement(new PermutedKey(-158824378446845461L));
    nodes.addElement(new PermutedKey(5032441538130573124L));
    nodes.addElement(new PermutedKey(7314258030759434095L));
    nodes.addElement(new PermutedKey(-4638811737407834809L));
    nodes.addElement(new PermutedKey(2295289712070839117L));
    nodes.addElement(new PermutedKey(-5867975722552685823L));
    nodes.addElement(new PermutedKey(-3822324921811967819L));
    nodes.addElement(new PermutedKey(7956751753934823709L));
    nodes.addElement(new PermutedKey(-3232299604881693185L));
    nodes.addElement(new PermutedKey(5513726918919375970L));
    nodes.addElement(new PermutedKey(5733007925036173933L));
    nodes.addElement(new PermutedKey(-1339722657214337685L));
    nodes.addElement(new PermutedKey(3372593194079388151L));
    nodes.addElement(new PermutedKey(-456379477303760666L));
    nodes.addElement(new PermutedKey(4315948759180725435L));
    nodes.addElement(new PermutedKey(-3429147319676457161L));
    nodes.addElement(new PermutedKey(-8664756173126834236L));
    nodes.addElement(new PermutedKey(8377017564640870557L));
    nodes.addElement(new PermutedKey(-3994159829311057712L));
    nodes.addElement(new PermutedKey(-2317254865368996957L));
    nodes.addElement(new PermutedKey(-1451253876027764335L));
    nodes.addElement(new PermutedKey(-8545716330379799999L));
    nodes.addElement(new PermutedKey(165342362090980405L));
    nodes.addElement(new PermutedKey(4503751752168110478L));
    nodes.addElement(new PermutedKey(-8392292821472170943L));
    nodes.addElement(new PermutedKey(-1798117522787921580L));
    nodes.addElement(new PermutedKey(277133309090498281L));
    nodes.addElement(new PermutedKey(-2388974272433157706L));
    nodes.addElement(new PermutedKey(7569387443805281761L));
    nodes.addElement(new PermutedKey(-1286683754025893012L));
    nodes.addElement(new PermutedKey(-6107876281143756286L));
    nodes.addElement(new PermutedKey(4495257996563343174L));
    nodes.addElement(new PermutedKey(1753211592043386947L));
    nodes.addElement(new PermutedKey(-268611514102951479L));
    nodes.addElement(new PermutedKey(5202040754486348500L));
    nodes.addElement(new PermutedKey(-1711565934236923058L));
    nodes.addElement(new PermutedKey(-4954955554125321481L));
    nodes.addElement(new PermutedKey(-3485710052935518786L));
    nodes.addElement(new PermutedKey(-8572698572517721306L));
    nodes.addElement(new PermutedKey(-6999192256884797137L));
    nodes.addElement(new PermutedKey(-8378576791202808537L));
    nodes.addElement(new PermutedKey(-2100601104802749720L));
    nodes.addElement(new PermutedKey(-3169686192639393335L));
    nodes.addElement(new PermutedKey(361843420041582950L));
    nodes.addElement(new PermutedKey(5823112830671702709L));
    nodes.addElement(new PermutedKey(8473886190209555445L));
    nodes.addElement(new PermutedKey(1547873306220323017L));
    nodes.addElement(new PermutedKey(-7487920581913531862L));
    nodes.addElement(new PermutedKey(-6427857039463678517L));
    nodes.addElement(new PermutedKey(-8048880661166799967L));
    nodes.addElement(new PermutedKey(4241087235048672106L));
    nodes.addElement(new PermutedKey(7252644097180163903L));
    nodes.addElement(new PermutedKey(6351847950456721221L));
    nodes.addElement(new PermutedKey(-5109961203279420084L));
    nodes.addElement(new PermutedKey(-3821987684650875657L));
    nodes.addElement(new PermutedKey(-4059217960344770739L));
    nodes.addElement(new PermutedKey(8588700097220889589L));
    nodes.addElement(new PermutedKey(2731172452614100702L));
    nodes.addElement(new PermutedKey(3657971605046318965L));
    nodes.addElement(new PermutedKey(-3679765683713709633L));
    nodes.addElement(new PermutedKey(4138871496812607625L));
    nodes.addElement(new PermutedKey(-6722472915685235515L));
    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(1438978707496932106L));
    nodes.addElement(new PermutedKey(6809995862992074802L));
    nodes.addElement(new PermutedKey(8943992537030731096L));
    nodes.addElement(new PermutedKey(3114797539241854742L));
    nodes.addElement(new PermutedKey(781173989965267798L));
    nodes.addElement(new PermutedKey(-3847181262840813933L));
    nodes.addElement(new PermutedKey(6194640760806499945L));
    nodes.addElement(new PermutedKey(-8482949980961392232L));
    nodes.addElement(new PermutedKey(-6506241063476140409L));
    nodes.addElement(new PermutedKey(-4917385258601496541L));
    nodes.addElement(new PermutedKey(3018820900245039876L));
    nodes.addElement(new PermutedKey(-4863407902238013624L));
    nodes.addElement(new PermutedKey(6996451892992851401L));
    nodes.addElement(new PermutedKey(-4043240513353845013L));
    nodes.addElement(new PermutedKey(4974344818291503232L));
    nodes.addElement(new PermutedKey(-9009959702038730678L));
    nodes.addElement(new PermutedKey(-466283843984839123L));
    nodes.addElement(new PermutedKey(6680866806814708156L));
    nodes.addElement(new PermutedKey(-2756635457500479295L));
    nodes.addElement(new PermutedKey(858109202314634100L));
    nodes.addElement(new PermutedKey(-8125973593065253994L));
    nodes.addElement(new PermutedKey(534964070155204233L));
    nodes.addElement(new PermutedKey(6879925763081386812L));
    nodes.addElement(new PermutedKey(-8882534077563841134L));
    nodes.addElement(new PermutedKey(5709569952828506978L));
    nodes.addElement(new PermutedKey(6744761405947441782L));
    nodes.addElement(new PermutedKey(8077939733861483945L));
    nodes.addElement(new PermutedKey(-3087876952644389282L));
    nodes.addElement(new PermutedKey(1556788870124939769L));
    nodes.addElement(new PermutedKey(2786733052379225170L));
    nodes.addElement(new PermutedKey(-8226322037258978537L));
    nodes.addElement(new PermutedKey(-6758823992289575009L));
    nodes.addElement(new PermutedKey(-8528988898365024806L));
    nodes.addElement(new PermutedKey(-4061349162109334516L));
    nodes.addElement(new PermutedKey(9174417773741624294L));
    nodes.addElement(new PermutedKey(8365345513394130186L));
    nodes.addElement(new PermutedKey(394131436715095869L));
    nodes.addElement(new PermutedKey(2095934798052904746L));
    nodes.addElement(new PermutedKey(-5627248960198960964L));
    nodes.addElement(new PermutedKey(-7938858122009737920L));
    nodes.addElement(new PermutedKey(659972858422040367L));
    nodes.addElement(new PermutedKey(932357934461081121L));
    nodes.addElement(new PermutedKey(6650433681870967263L));
    nodes.addElement(new PermutedKey(-7914430380374625033L));
    nodes.addElement(new PermutedKey(4880072783176009674L));
    nodes.addElement(new PermutedKey(-9040769636626323551L));
    nodes.addElement(new PermutedKey(-855593913655641146L));
    nodes.addElement(new PermutedKey(-4278477459567931311L));
    nodes.addElement(new PermutedKey(-5872018800705872793L));
    nodes.addElement(new PermutedKey(-4239759254794860899L));
    nodes.addElement(new PermutedKey(-6213659012043215725L));
    nodes.addElement(new PermutedKey(-8553128913556915913L));
    nodes.addElement(new PermutedKey(1177207774546883233L));
    nodes.addElement(new PermutedKey(58958791981405055L));
    nodes.addElement(new PermutedKey(-7363163692899803281L));
    nodes.addElement(new PermutedKey(1131331496930965322L));
    nodes.addElement(new PermutedKey(3434243957980235146L));
    nodes.addElement(new PermutedKey(-7101543945102941939L));
    nodes.addElement(new PermutedKey(-6228992672122378160L));
    nodes.addElement(new PermutedKey(8062078724467805717L));
    nodes.addElement(new PermutedKey(1282603287348112321L));
    nodes.addElement(new PermutedKey(-5854570364339721583L));
    nodes.addElement(new PermutedKey(-8054153260711994540L));
    nodes.addElement(new PermutedKey(6725482634275032187L));
    nodes.addElement(new PermutedKey(7868091093611547092L));
    nodes.addElement(new PermutedKey(350004733376003300L));
    nodes.addElement(new PermutedKey(1062518630265321969L));
    nodes.addElement(new PermutedKey(-9207698545595605370L));
    nodes.addElement(new PermutedKey(-7419886943545891503L));
    nodes.addElement(new PermutedKey(-287247495981743582L));
    nodes.addElement(new PermutedKey(2956955563175870608L));
    nodes.addElement(new PermutedKey(-758978366352985708L));
    nodes.addElement(new PermutedKey(3376964819240677386L));
    nodes.addElement(new PermutedKey(6086387725575271952L));
    nodes.addElement(new PermutedKey(-8509160682458878458L));
    nodes.addElement(new PermutedKey(-5232988769484562130L));
    nodes.addElement(new PermutedKey(-95879584947263716L));
    nodes.addElement(new PermutedKey(5002577089731651189L));
    nodes.addElement(new PermutedKey(-7860950234319156165L));
    nodes.addElement(new PermutedKey(-6623393808848203948L));
    nodes.addElement(new PermutedKey(5429886618756952368L));
    nodes.addElement(new PermutedKey(-8661530700967564904L));
    nodes.addElement(new PermutedKey(-558144745473098375L));
    nodes.addElement(new PermutedKey(1051215721047148066L));
    nodes.addElement(new PermutedKey(7290237949314349281L));
    nodes.addElement(new PermutedKey(5656389456992807174L));
    nodes.addElement(new PermutedKey(5238027402395905747L));
    nodes.addElement(new PermutedKey(105788671438158944L));
    nodes.addElement(new PermutedKey(-9100962299611255011L));

    tables = (int[]) tables.clone();

    nodes.addElement(new PermutedKey(-3510285454565642923L));
    nodes.addElement(new PermutedKey(9203618115122992681L));
    nodes.addElement(new PermutedKey(2333696152511556141L));
    nodes.addElement(new PermutedKey(-2394128596714065290L));
    nodes.addElement(new PermutedKey(1043062189478778982L));
    nodes.addElement(new PermutedKey(3524132832412864502L));
    nodes.addElement(new PermutedKey(3921120694686066313L));
    nodes.addElement(new PermutedKey(7834514711746105092L));
    nodes.addElement(new PermutedKey(3292458421513918969L));
    nodes.addElement(new PermutedKey(-9108611212968305698L));
    nodes.addElement(new PermutedKey(8798251675243765704L));
    nodes.addElement(new PermutedKey(-3932078450020114258L));
    nodes.addElement(new PermutedKey(-4508574386695626578L));
    nodes.addElement(new PermutedKey(-5182517170733125268L));
    nodes.addElement(new PermutedKey(-295083057484660557L));

    tables = new int[]{};
  }
}
