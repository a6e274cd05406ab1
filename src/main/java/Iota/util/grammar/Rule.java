package Iota.util.grammar;

import java.util.Iterator;
import java.util.List;

/**
 * One alternative of a production. Prints as "left -> a b ;", or "left -> ;" when empty.
 */
public class Rule {
  Nonterminal left;
  List right;
  
  public Rule(Nonterminal left, List right){
    this.left = left;
    this.right = right;
  }
  
  public Nonterminal getLeft(){
    return left;
  }
  
  public List getRight(){
    return right;
  }
  
  public String toString(){
    String ret = left + " ->";
    for(Iterator i = right.iterator(); i.hasNext(); ){
      ret += " " + i.next();
    }
    ret += " ;";
    return ret;
  }
}
