package Iota.util.grammar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * What Parse returns. Prints in the syntax that Parse reads: the declarations, the % line, then
 * one rule a line.
 */
public class Grammar {
  Nonterminal start;
  List rules;
  Set terms;
  Set nonterms;
  
  public Grammar(Nonterminal start, List rules, Set terms, Set nonterms){
    this.start = start;
    this.rules = rules;
    this.terms = terms;
    this.nonterms = nonterms;
  }
  
  /**
   * Null when the grammar has no %start declaration.
   */
  public Nonterminal getStart(){
    return start;
  }
  
  public List getRules(){
    return rules;
  }
  
  public Set getTerminals(){
    return terms;
  }
  
  public Set getNonterminals(){
    return nonterms;
  }
  
  public String toString(){
    String ret = "";
    if(start != null)
      ret += "%start " + start + "\n";
    
    // Declared in index order, so that reading the text back gives each terminal its index again.
    List sorted = new ArrayList(terms);
    Collections.sort(sorted, new Comparator(){
      public int compare(Object a, Object b){
        return ((Symbol)a).getIndex() - ((Symbol)b).getIndex();
      }
    });
    for(Iterator i = sorted.iterator(); i.hasNext(); ){
      ret += "%token " + i.next() + "\n";
    }
    
    ret += "%\n";
    for(Iterator i = rules.iterator(); i.hasNext(); ){
      ret += i.next() + "\n";
    }
    return ret;
  }
}
