parent(tom, bob).
parent(tom, liz).
parent(bob, ann).
likes(mary, wine).
append([], L, L).
append([H|T], L, [H|R]) :- append(T, L, R).
move(point(X, Y), D, point(X2, Y)) :- X2 is X + D.
where(home, point(3, 4)).
where(work, point(9, 4)).
shape(small, circle(1)).
shape(big, square(10)).
