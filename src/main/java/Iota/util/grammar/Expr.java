package Iota.util.grammar;

/**
 * One element of a rule's right side: a Symbol, Plus, Star or Question. Each prints itself in the
 * grammar syntax.
 */
public abstract class Expr {
}
