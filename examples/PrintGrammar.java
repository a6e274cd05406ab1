import Iota.util.grammar.Parse;

/**
 * Reads a grammar on standard input and prints it back in the same syntax.
 */
public class PrintGrammar {
  public static void main(String[] args) throws Exception {
    System.out.print(new Parse(System.in).parse());
  }
}
