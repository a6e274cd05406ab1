/*
 * Recursive-descent parser that reads a grammar description through the Yylex lexer and builds a
 * Grammar. The single lookahead token drives every choice: each parse_ method switches on its
 * index, and match consumes it. Declarations come first and fill the terms and nonterms maps and
 * the two symbol sets. Token 266 then separates them from the rules, whose identifiers are
 * classified using the terms map. Any syntax error prints the line number and ends the process.
 */
package Iota.util.grammar;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Parse {
  Yylex yy;
  /**
   * Current unconsumed token, or null once the lexer reports end of input; parse sets it first and
   * only match advances it.
   */
  Yytoken lookahead;
  
  /**
   * terms and nonterms map names to indices; terms is filled only by declarations and is consulted
   * when classifying identifiers inside rules.
   */
  IntMap terms;
  IntMap nonterms;
  
  /**
   * Symbols gathered while parsing and handed to the Grammar at the end.
   */
  Set termSet, nontermSet;
  
  /**
   * Stays null if no start declaration appears; a later start declaration replaces an earlier one,
   * though both stay in nontermSet.
   */
  Nonterminal start;
  
  List rules;
  
  public Parse(InputStream in){
    yy = new Yylex(in);
    terms = new IntMap();
    nonterms = new IntMap();
    termSet = new HashSet();
    nontermSet = new HashSet();
    start = null;
    rules = new LinkedList();
  }
  
  /**
   * Prints to standard output and exits with status 1; callers follow it with a throw so the
   * compiler sees no path that falls through.
   */
  private void die(String msg){
    System.out.println(msg);
    System.exit(1);
  }
  
  /**
   * Consumes the lookahead only if its index equals i, then pulls the next token; otherwise it
   * reports the expected index and stops.
   */
  private void match(int i)
  throws IOException{
    if(lookahead == null){
      die((yy.yyline() + ": Parse error: unexpected EOF, expected <" + i + ">"));
      throw new RuntimeException();
    }
    else if(lookahead.index == i)
      lookahead = yy.yylex();
    else{
      die((yy.yyline() + ": Parse error: unexpected token: got " +
           lookahead + ", expected <" + i + ">"));
      throw new RuntimeException();
    }
  }
  
  /*
  * <grammar> ::= <decls> % <rules>
  */
  public Grammar parse() throws IOException{
    List lst;
    
    // Primes the lookahead, since every other method assumes it already holds the next token.
    lookahead = yy.yylex();
    if(lookahead == null){
      die(yy.yyline() + ": Parse error: unexpected EOF");
      throw new RuntimeException();
    }
    
    switch(lookahead.index){
      case 266:
        match(266);
        lst = parse_Rules();
        break;
      case 267:
      case 268:    //decls -> decl decls
        parse_Decls();
        match(266);
        lst = parse_Rules();
        break;
      default:
        die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
        throw new RuntimeException();
    }
    return new Grammar(start, lst, termSet, nontermSet);
  }
  
  /*
  * <decl> ::= <start> | <token>
  */
  private void parse_Decl()
  throws IOException{
    if(lookahead == null){
      die((yy.yyline() + ": Parse error: unexpected EOF"));
      throw new RuntimeException();
    }
    
    switch(lookahead.index){
      case 267:
        parse_Start();
        break;
      case 268:
        parse_Token();
        break;
      default:
        die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
        throw new RuntimeException();
    }
  }
  
  /*
  * <decls> ::= <decl> <decls> | epsilon
  */
  private void parse_Decls()
  throws IOException{
    // End of input ends the declarations, and parse then reports the missing 266.
    if(lookahead == null)
      return;
    
    switch(lookahead.index){
      // decls -> decl decls
      case 267:
      case 268:
        parse_Decl();
        parse_Decls();
        break;
      // decls -> epsilon
      default:
        break;
    }
  }
  
  /*
  * <expr> ::= <nonterm> | <terminal>| [ <exprs> ] |
  *            ( <exprs> ) <mod>
  */
  private Expr parse_Expr()
  throws IOException{
    Expr ret;
    
    if(lookahead == null){
      die((yy.yyline() + ": Parse error: unexpected EOF"));
      throw new RuntimeException();
    }
    
    switch(lookahead.index){
      // expr -> terminal|nonterminal
      case 258:
        // An identifier is a terminal only if a token declaration already put it in terms, and a
        // negative lookup makes it a nonterminal. Example: after declaring token a, a yields a
        // Terminal and an undeclared b yields a Nonterminal.
        int i = terms.lookup(lookahead.text);
        if(i < 0){
          i = nonterms.insert(lookahead.text);
          ret = new Nonterminal(lookahead.text, i);
          nontermSet.add(ret);
        }
        else
          ret = new Terminal(lookahead.text, i);
        match(258);
        break;
        
      // expr -> [ exprs ]
      case 259:
        match(259);
        List l = parse_Exprs();
        match(263);
        ret = new Question(l);
        break;
      // expr -> (exprs) mod
      case 260:
        match(260);
        l = parse_Exprs();
        match(264);
        int mod = parse_Mod();
        // A 269 modifier gives a Star and a 262 gives a Plus; parse_Mod rejects anything else.
        if(mod == 269)
          ret = new Star(l);
        else
          ret = new Plus(l);
        break;
      default:
        die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
        throw new RuntimeException();
    }
    return ret;
  }
  
  /*
  * <exprs> ::= <expr> <exprs> | epsilon
  */
  private List parse_Exprs()
  throws IOException{
    List l = new LinkedList();
    Expr e;
    
    if(lookahead == null){
      die((yy.yyline() + ": Parse error: unexpected EOF"));
      throw new RuntimeException();
    }
    
    // The epsilon cases are the tokens that may follow a sequence, so the sequence stops there
    // without consuming them.
    switch(lookahead.index){
      // exprs -> expr exprs
      case 258:
      case 259:
      case 260:
        e = parse_Expr();
        l = parse_Exprs();
        // Prepending after the recursive call keeps input order: for a b the inner call returns
        // [b], and putting a in front gives [a, b].
        l.add(0, e);
        break;
      // exprs -> epsilon
      case 261:
      case 263:
      case 264:
      case 265:
        break;
      default:
        die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
        throw new RuntimeException();
    }
    return l;
  }
  
  /*
  * <left> ::= <nonterm>
  */
  private Nonterminal parse_Left()
  throws IOException{
    Nonterminal n;
    
    if(lookahead == null){
      die((yy.yyline() + ": Parse error: unexpected EOF"));
      throw new RuntimeException();
    }
    
    switch(lookahead.index){
      case 258:
        // Every left side registers its name in nonterms and nontermSet, even if the name is used
        // nowhere else.
        int i = nonterms.insert(lookahead.text);
        n = new Nonterminal(lookahead.text, i);
        nontermSet.add(n);
        match(258);
        return n;
      default:
        die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
        throw new RuntimeException();
    }
  }
  
  /*
  * <mod> ::= + | *
  */
  private int parse_Mod()
  throws IOException{
    if(lookahead == null){
      die((yy.yyline() + ": Parse error: unexpected EOF"));
      throw new RuntimeException();
    }
    
    switch(lookahead.index){
      case 262:
        match(262);
        return 262;
      case 269:
        match(269);
        return 269;
      default:
        die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
        throw new RuntimeException();
    }
  }
  
  /*
  * <right> ::= <exprs> | <exprs> | <right> | epsilon
  */
  private List parse_Right()
  throws IOException{
    List lst = new LinkedList();
    
    if(lookahead == null){
      die((yy.yyline() + ": Parse error: unexpected EOF"));
      throw new RuntimeException();
    }
    
    // Each alternative separated by 261 becomes its own list, an empty alternative an empty list.
    // A right side starting with any other token yields no lists at all.
    switch(lookahead.index){
      case 260:
      case 259:
      case 258:
      case 261:
      case 265:
        lst.add(parse_Exprs());
        // lookahead is non-null here, because parse_Exprs only returns after seeing one of its
        // follow tokens.
        while(lookahead.index == 261){
          match(261);
          lst.add(parse_Exprs());
        }
      default:
        break;
    }
    return lst;
  }
  
  /*
  * <rule> ::= <left> -> <right> ;
  */
  private List parse_Rule()
  throws IOException{
    List rights;
    List lst = new LinkedList();
    
    Nonterminal n;
    
    if(lookahead == null)
      return lst;
    
    if(lookahead.index == 258){
      n = parse_Left();
      // A rule is an identifier, then token 257, then the alternatives, closed by token 265.
      match(257);
      rights = parse_Right();
      match(265);
      
      // Produces one Rule per alternative, all sharing the same left-hand Nonterminal. An empty
      // alternative gives a Rule with an empty right side.
      for(Iterator i = rights.iterator(); i.hasNext(); ){
        // Example: A with alternatives x and y z gives Rule(A, [x]) and then Rule(A, [y, z]), in
        // source order.
        lst.add(new Rule(n, (List)i.next()));
      }
      
    }
    else{
      die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
      throw new RuntimeException();
    }
    
    return lst;
  }
  
  /*
  * <rules> ::= <rule> <rules> | epsilon
  */
  private List parse_Rules()
  throws IOException{
    List lst = new LinkedList();
    
    // End of input is the only way the rule list ends; any token other than an identifier here is
    // an error.
    if(lookahead == null)
      return lst;
    
    switch(lookahead.index){
      case 258:
        lst.addAll(parse_Rule());
        // Later rules follow this rule's list, so the result keeps source order.
        lst.addAll(parse_Rules());
        return lst;
      default:
        die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
        throw new RuntimeException();
    }
  }
  
  /*
  * <start> ::= %start <nonterm>
  */
  private void parse_Start()
  throws IOException{
    int i;
    
    if(lookahead == null){
      die((yy.yyline() + ": Parse error: unexpected EOF"));
      throw new RuntimeException();
    }
    
    switch(lookahead.index){
      case 267:
        match(267);
        // The name is read from the token still in lookahead, before match(258) checks that it is
        // an identifier and moves past it.
        i = nonterms.insert(lookahead.text);
        start = new Nonterminal(lookahead.text, i);
        nontermSet.add(start);
        match(258);
        break;
      default:
        die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
        throw new RuntimeException();
    }
  }
  
  /*
  * <token> ::= %token <terminal>
  */
  private void parse_Token()
  throws IOException{
    int i;
    Terminal t;
    
    if(lookahead == null){
      die((yy.yyline() + ": Parse error: unexpected EOF"));
      throw new RuntimeException();
    }
    
    switch(lookahead.index){
      case 268:
        match(268);
        // Putting the name in terms is what later makes parse_Expr treat it as a terminal, which
        // works because declarations precede the rules.
        i = terms.insert(lookahead.text); 
        t = new Terminal(lookahead.text, i);
        termSet.add(t);
        match(258);
        break;
      default:
        die((yy.yyline() + ": Parse error: unexpected token: " + lookahead));
        throw new RuntimeException();
    }
  }
  
}
