package stub;

import com.fr.script.AbstractFunction;
import com.fr.stable.fun.impl.AbstractFunctionDefContainer;
import com.fr.stable.script.FunctionDef;

import java.io.File;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;

/**
 * Stand-in for the report engine's part in running a formula: reads plugin.xml from the working
 * folder, creates the FunctionDefineProvider it names, creates the class of the FunctionDef called
 * NAME and prints what its run answers for the ARGs. Usage: FormulaRunner NAME ARG...
 */
public class FormulaRunner {
    public static void main(String[] args) throws Exception {
        Element provider = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("plugin.xml")).getElementsByTagName("FunctionDefineProvider").item(0);
        AbstractFunctionDefContainer group = (AbstractFunctionDefContainer) Class.forName(provider.getAttribute("class"))
                .getDeclaredConstructor().newInstance();
        for (FunctionDef def : group.getFunctionDefs()) {
            if (args.length > 0 && def.getName().equals(args[0])) {
                AbstractFunction function = (AbstractFunction) Class.forName(def.getClassName())
                        .getDeclaredConstructor().newInstance();
                System.out.println(function.run(Arrays.copyOfRange(args, 1, args.length)));
                return;
            }
        }
        System.out.println("Formulas of " + group.getGroupName() + ":");
        for (FunctionDef def : group.getFunctionDefs()) {
            System.out.println("  " + def.getName());
        }
        System.exit(1);
    }
}
