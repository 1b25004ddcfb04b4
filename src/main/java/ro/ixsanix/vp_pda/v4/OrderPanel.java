/*
 * Opens a child window showing the current order at one table: a header with the table and
 * location names, the order total, and a three-column list of the table's sales. The constructor
 * builds the widgets with fixed pixel bounds, opens the window and then fills it through
 * refreshOrderPanel. That method asks PdaLogic3 to refresh the table's sales before reading them,
 * sums quantity times price and adds one row per sale. buildMenu adds an "Actiuni" menu. Its items
 * close this window and open the preorder or tables panel, or acknowledge notifications. Depending
 * on Config3 flags, it also offers the nota or incasat action on the table, which returns to the
 * tables panel on success.
 */
package ro.ixsanix.vp_pda.v4;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import ro.ixsanix.pda_utils.PdaErrorDialog;
import ro.ixsanix.pda_utils.PdaUtils;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.Validators;

public class OrderPanel {
    
    private PdaLogic3 logic;
    private Label totalLabel;
    private Label masaLabel;
    /**
     * The table whose order is shown; its id selects the sales and its status picks the total's
     * colour.
     */
    private Table3 table;
    /**
     * Parent for this window and for every panel opened from its menu, so those panels do not
     * depend on this window, which the menu actions close.
     */
    private Shell parentShell;
    private Table salesTable;
    
    public OrderPanel( Shell parentShell, PdaLogic3 logic, Table3 table ) {        
        this.logic = logic;
        this.table = table;
        this.parentShell = parentShell;
        // With Config3.closeMode the window gets close and resize trim; otherwise style 0 asks for
        // neither, so the menu actions are the way to leave it.
        int close = Config3.closeMode? SWT.CLOSE | SWT.RESIZE : 0;
        final Shell orderShell = new Shell( parentShell, close );
        salesTable = new Table( orderShell, SWT.BORDER | SWT.V_SCROLL );
        salesTable.setHeaderVisible(true);
        salesTable.setLinesVisible(true);
           
        // Must equal the number of TableColumn objects created below; packing sizes each column to
        // its header, so the underscores in the headers widen those columns.
        int salesColumnCount = 3;
        TableColumn felC = new TableColumn( salesTable, SWT.NULL );
        felC.setText( "Fel" );        
        TableColumn produsC = new TableColumn( salesTable, SWT.NONE );
        produsC.setText( "________Produs_______" );
        TableColumn cantC = new TableColumn( salesTable, SWT.NONE );
        cantC.setText( "_Cant_" );     
        for( int i =0; i < salesColumnCount; i++ ) {
            salesTable.getColumn( i ).pack();
        }
        salesTable.pack();   
        buildMenu( orderShell );
        masaLabel = new Label( orderShell, SWT.BORDER );
        masaLabel.setText( "Masa" );
        totalLabel = new Label( orderShell, SWT.BORDER );
        totalLabel.setText( "Total" );
        // Copies the label's font data and changes only the height to Config3.totalFontSize,
        // keeping the face and style.
        Font initialFont = totalLabel.getFont();
        FontData[] fontData = initialFont.getFontData();
        for( int i = 0; i < fontData.length; ++i ) {
          fontData[i].setHeight( Config3.totalFontSize );
        }
        // SWT fonts hold system resources that garbage collection does not free, so this one is
        // disposed together with totalLabel.
        final Font newFont = new Font( parentShell.getDisplay(), fontData );
        
        totalLabel.setFont( newFont );
        totalLabel.addDisposeListener( new DisposeListener() {
            public void widgetDisposed( DisposeEvent de ) {
                newFont.dispose();
            }
        });
        // A table whose status is 5 shows its total in red.
        if( table.getStatus() == 5 ) {
            totalLabel.setForeground( parentShell.getDisplay().getSystemColor( SWT.COLOR_RED ) );
        }
        // Fixed layout for a 240-pixel-wide screen. The two labels share the first 30-pixel row (x
        // 0 to 120 and 122 to 222). The sales list starts at y 31 and is 205 pixels high.
        masaLabel.setBounds( 0, 0, 120, 30 );
        totalLabel.setBounds( 122, 0, 100, 30 );    
        salesTable.setBounds( 0, 31, 240, 205 );
        orderShell.setSize( 240, Config3.dY );
        orderShell.open();       
        // Filled after open, so the window already appears while the sales are refreshed.
        refreshOrderPanel( salesTable );
    }
    
    private void refreshOrderPanel( Table salesTable ) {
        masaLabel.setText( table.getLabel() + " " + logic.getLocatie().getLabel() );
        // Refreshes before reading, so getSalesAtTable returns the table's current sales.
        logic.refreshSalesAtTable( table.getId() );
        Vector sales = logic.getSalesAtTable( table.getId() );
        float total = 0.0f;
        for( Iterator i = sales.iterator(); i.hasNext(); ) {
            Sale sale = ( Sale )i.next();
            // For example, quantities 2 and 1 at prices 12.5 and 7 give a total of 2 × 12.5 + 1 ×
            // 7 = 32.0.
            total += ( sale.getCantitateNoua() * sale.getPret() );            
        }          
        totalLabel.setText( " " + Utils.getString2Decimals( total ) );
        // Cleared first so refilling does not append duplicate rows.
        salesTable.removeAll();
        for( Iterator i = sales.iterator(); i.hasNext(); ) {
            Sale s = ( Sale )i.next();
            TableItem item = new TableItem( salesTable, SWT.NONE );
            item.setText( 0, "" );
            String produs = s.getNumeProdus();                                   
            // When Validators accepts the preparation, it is appended in brackets after the
            // product name in the same cell.
            if( Validators.correctString( s.getPreparare() ) ) {
                produs += " (" + s.getPreparare() + ")"; 
            }
            item.setText( 1, produs );               
            item.setText( 2 , Utils.getString3Decimals( s.getCantitateNoua() ));  
            // The row colour is chosen by PdaUtils from the sale's getIdPlatou value.
            item.setBackground( PdaUtils.getTableBgColor( s.getIdPlatou() , parentShell.getDisplay() ) );
        }
    }    
    
    private void buildMenu( final Shell orderShell ) {
        final Menu menu = new Menu( orderShell, SWT.BAR );                
        orderShell.setMenuBar( menu );
        MenuItem actiuni = new MenuItem( menu, SWT.CASCADE );
        actiuni.setText( "Actiuni" );
        Menu actiuniMenu = new Menu( actiuni );
        actiuni.setMenu( actiuniMenu );
        MenuItem precomanda = new MenuItem( actiuniMenu , SWT.PUSH );
        precomanda.setText( "Precomanda" );
        precomanda.addSelectionListener( new SelectionListener() {
            public void widgetSelected( SelectionEvent selectionEvent ) {                 
                // Closes this window before opening the preorder panel for the same table under
                // parentShell.
                orderShell.close();
                new PreorderPanel( parentShell , logic, table );
               
            }
            // Default selection is forwarded, so both kinds of selection trigger the same action;
            // every item below does the same.
            public void widgetDefaultSelected( SelectionEvent selectionEvent ) {
                widgetSelected( selectionEvent );
            }
        });
        new MenuItem( actiuniMenu, SWT.SEPARATOR );
        MenuItem mese = new MenuItem( actiuniMenu , SWT.PUSH );
        mese.setText( "Mese" );   
        mese.addSelectionListener( new SelectionListener() {
            public void widgetSelected( SelectionEvent selectionEvent ) {
            new TablesPanel( parentShell, logic );
                orderShell.close();
                
            }
            public void widgetDefaultSelected( SelectionEvent se ) {
                widgetSelected( se );
            }
        });
        new MenuItem( actiuniMenu, SWT.SEPARATOR );
        new MenuItem( actiuniMenu, SWT.SEPARATOR );
        MenuItem mesaje = new MenuItem( actiuniMenu , SWT.PUSH );
        // The label is read once when the menu is built, so it stays the same while this window is
        // open.
        mesaje.setText( logic.getNotificationsString() );      
        mesaje.addSelectionListener( new SelectionListener() {
            public void widgetSelected( SelectionEvent se ) {
                logic.notificationsAcknoledged();
            }
            public void widgetDefaultSelected( SelectionEvent se ) {
                widgetSelected( se );
            }
        });         
        new MenuItem( actiuniMenu, SWT.SEPARATOR );
        new MenuItem( actiuniMenu, SWT.SEPARATOR );  
        // The Config3 flags decide at build time whether the Nota and Incasat items exist at all.
        if( Config3.showNotaButton ) {
            MenuItem nota = new MenuItem( actiuniMenu , SWT.PUSH );
            nota.setText( "Nota" );                  
            nota.addSelectionListener( new SelectionListener() {
                public void widgetSelected( SelectionEvent se ) {
                    // On false an error dialog opens over this window, which stays open; on true
                    // the tables panel opens and this window closes.
                    boolean result = logic.nota( table );
                    if( !result ) {
                        new PdaErrorDialog( orderShell , "Eroare: " + result , "Nu pot continua" );                    
                    } else {
                        new TablesPanel( parentShell, logic );
                        orderShell.close();
                    }
                }
                public void widgetDefaultSelected( SelectionEvent se ) {
                    widgetSelected( se );
                }
            });                                       
        }
        if( Config3.showIncasatButton ) {
            MenuItem nota = new MenuItem( actiuniMenu , SWT.PUSH );
            nota.setText( "Incasat" );                  
            nota.addSelectionListener( new SelectionListener() {
                public void widgetSelected( SelectionEvent se ) {
                    // Same flow as Nota, but calls logic.incasat for the table.
                    boolean result = logic.incasat( table );
                    if( !result ) {
                        new PdaErrorDialog( orderShell , "Eroare: " + result , "Nu pot continua" );                    
                    } else {
                        new TablesPanel( parentShell, logic );
                        orderShell.close();
                    }
                }
                public void widgetDefaultSelected( SelectionEvent se ) {
                    widgetSelected( se );
                }
            });                                       
        }               
    } 

}
