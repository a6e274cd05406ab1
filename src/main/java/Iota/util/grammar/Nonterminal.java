package Iota.util.grammar;

public class Nonterminal extends Symbol {
  
  public Nonterminal(String name, int index){
    super(name, index);
  }
  
  /**
   * Never equal to a non-Nonterminal, even one with the same name and index.
   */
  public boolean equals(Object o){
    return (o instanceof Nonterminal && super.equals(o));
  }
    
}
