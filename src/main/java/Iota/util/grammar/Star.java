/*
 * Parenthesised group that parse_Expr builds for a 269 modifier; toString renders its members as (
 * a b ) *.
 */
package Iota.util.grammar;

import java.util.Iterator;
import java.util.List;

public class Star extends Expr {
  List exprs;
  
  public Star(List l){
    exprs = l;
  }
  
  public List getContents(){
    return exprs;
  }
  
  public String toString(){
    String ret = "(";
    for(Iterator i = exprs.iterator(); i.hasNext(); ){
      ret += " " + i.next();
    }
    ret += " ) *";
    return ret;
  }
}
