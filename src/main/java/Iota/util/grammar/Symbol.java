package Iota.util.grammar;

/**
 * A named symbol with the index its kind's IntMap gave it. Prints as its name.
 */
public abstract class Symbol extends Expr {
  String name;
  int index;
  
  public Symbol(String name, int index){
    this.name = name;
    this.index = index;
  }
  
  public String getName(){
    return name;
  }
  
  public int getIndex(){
    return index;
  }
  
  public boolean equals(Object o){
    if(!(o instanceof Symbol))
      return false;
    Symbol s = (Symbol)o;
    return name.equals(s.name) && index == s.index;
  }
  
  public int hashCode(){
    return name.hashCode() * 31 + index;
  }
  
  public String toString(){
    return name;
  }
}
