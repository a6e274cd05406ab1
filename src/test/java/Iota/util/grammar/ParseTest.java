/*
 * Checks Parse end to end. Well-formed grammar text is fed through a byte stream, and the returned
 * Grammar's symbols, rules and printed form are compared with expected values, including a second
 * parse of the printed text. Malformed input goes through the example program in a child JVM,
 * whose exit code and output streams are checked.
 */
package Iota.util.grammar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class ParseTest {
  /**
   * Covers alternation, a starred group, a bracketed optional and a plus group in two lines;
   * terminals take indices in declaration order (plus 0, num 1).
   */
  static final String EXPR =
    "%start e\n%token plus\n%token num\n%\n" +
    "e -> t ( plus t ) * ;\n" +
    "t -> num | [ plus num ] ( e ) + ;\n";

  static Grammar parse(String text) throws Exception {
    return new Parse(new ByteArrayInputStream(text.getBytes("UTF-8"))).parse();
  }

  @Test
  void readsDeclarationsAndRules() throws Exception {
    Grammar g = parse(EXPR);
    // IntMap numbers nonterminals in order of first appearance, so e is 0 and t is 1.
    assertEquals(new Nonterminal("e", 0), g.getStart());
    assertEquals(2, g.getTerminals().size());
    assertTrue(g.getTerminals().contains(new Terminal("plus", 0)));
    assertTrue(g.getTerminals().contains(new Terminal("num", 1)));
    assertEquals(2, g.getNonterminals().size());
    assertTrue(g.getNonterminals().contains(new Nonterminal("t", 1)));

    List rules = g.getRules();
    // Three rules, not two, because each alternative of "t -> num | ..." becomes its own Rule.
    assertEquals(3, rules.size());
    Rule e = (Rule)rules.get(0);
    assertEquals(new Nonterminal("e", 0), e.getLeft());
    assertEquals(new Nonterminal("t", 1), e.getRight().get(0));
    assertEquals(List.of(new Terminal("plus", 0), new Nonterminal("t", 1)),
                 ((Star)e.getRight().get(1)).getContents());
    assertEquals(List.of(new Terminal("num", 1)), ((Rule)rules.get(1)).getRight());
    List second = ((Rule)rules.get(2)).getRight();
    assertEquals(new Nonterminal("t", 1), ((Rule)rules.get(2)).getLeft());
    assertEquals(List.of(new Terminal("plus", 0), new Terminal("num", 1)),
                 ((Question)second.get(0)).getContents());
    assertEquals(List.of(new Nonterminal("e", 0)), ((Plus)second.get(1)).getContents());

    // Without declarations there is no start, and an undeclared name is a nonterminal.
    g = parse("%\na -> b ;\n");
    // With "%" first, b is taken as a nonterminal and gets index 1 after a's 0.
    assertNull(g.getStart());
    assertTrue(g.getTerminals().isEmpty());
    assertTrue(g.getNonterminals().contains(new Nonterminal("b", 1)));
  }

  @Test
  void readsEmptyAlternatives() throws Exception {
    Grammar g = parse("%\nopt -> ;\n");
    assertEquals("%\nopt -> ;\n", g.toString());
    // A leading "|" gives an empty alternative, which becomes a Rule with an empty right side.
    g = parse("%token b\n%\nopt -> | b ;\n");
    assertEquals(2, g.getRules().size());
    assertTrue(((Rule)g.getRules().get(0)).getRight().isEmpty());
    assertEquals("%token b\n%\nopt -> ;\nopt -> b ;\n", g.toString());
  }

  @Test
  void printsWhatItReadsBack() throws Exception {
    String text = parse(EXPR).toString();
    assertEquals("%start e\n%token plus\n%token num\n%\n" +
                 "e -> t ( plus t ) * ;\nt -> num ;\nt -> [ plus num ] ( e ) + ;\n", text);
    // Printing declares terminals in index order, so the printed text parses back to the same
    // text.
    assertEquals(text, parse(text).toString());
  }

  /** Runs the example in a child JVM, since Parse exits on an error. */
  static String[] runExample(String input) throws Exception {
    // Needs compiled classes under target/classes; the java launcher runs the example source file
    // directly.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                   "-cp", "target/classes", "examples/PrintGrammar.java").start();
    // Closing the child's input gives the parser end of stream.
    try(OutputStream in = p.getOutputStream()){
      in.write(input.getBytes("UTF-8"));
    }
    String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
    String err = new String(p.getErrorStream().readAllBytes(), "UTF-8");
    return new String[]{"" + p.waitFor(), out, err};
  }

  @Test
  void reportsMalformedGrammarWithItsLine() throws Exception {
    String[] r = runExample("%\na -> b ;\n\nc -> $ ;\n");
    assertEquals("1", r[0]);
    assertTrue(r[1].startsWith("4: Parse error: unexpected token: got \"$\""), r[1]);
    assertEquals("", r[2]);

    r = runExample("%\na -> b\nc -> d ;\n");
    assertEquals("1", r[0]);
    assertTrue(r[1].startsWith("3: Parse error: unexpected token: \"->\""), r[1]);
    assertEquals("", r[2]);
  }
}
